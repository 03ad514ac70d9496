/*
 * Declares an empty public class with no fields or methods.
 */
package com.alrino.blinklibrary.api;

public class Placeholder2 { }
