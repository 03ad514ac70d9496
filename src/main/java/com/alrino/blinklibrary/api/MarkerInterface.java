/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.alrino.blinklibrary.api;

public interface MarkerInterface {
}
