/*
 * Declares no methods, so implementing it only tags a class with this type.
 */
package com.alrino.blinklibrary.api;

public interface Session {
}
