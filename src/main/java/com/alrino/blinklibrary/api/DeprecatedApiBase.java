/*
 * An empty abstract base marked deprecated, declaring no members for subclasses.
 */
package com.alrino.blinklibrary.api;

@Deprecated
public abstract class DeprecatedApiBase {}
