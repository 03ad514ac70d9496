/*
 * Interface with no members, so implementing it only tags a type.
 */
package com.alrino.blinklibrary.api;

public interface Marker3 {
}
