/*
 * Joins base and path with no separator: api plus v1 gives apiv1.
 */
package com.alrino.blinklibrary.api;

public final class UrlBuilder {
    public static String concat(String base, String path) {
        return base + path;
    }

}
