/*
 * Declares no methods, so implementing it only adds a type.
 */
package com.alrino.blinklibrary.api;

public interface MarkerInterface2 { }
