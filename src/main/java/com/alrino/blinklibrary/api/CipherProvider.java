/*
 * Gives the credentials URL and builds a CDN URL from a tag and a file path.
 */
package com.alrino.blinklibrary.api;

public interface CipherProvider {
    String getCredentialsUrl();

    String buildCdnUrl(String tag, String filePath);
}
