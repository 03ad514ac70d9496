/*
 * A class with no fields or methods, usable only as a type.
 */
package com.alrino.blinklibrary.api;

public class SdkStore {
}
