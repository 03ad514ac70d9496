/*
 * Declares an empty class with no fields or methods.
 */
package com.alrino.blinklibrary.api;

public class Placeholder {
}
