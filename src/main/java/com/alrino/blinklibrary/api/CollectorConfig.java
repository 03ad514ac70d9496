/*
 * Nests a resolver that maps a Request2 to a collector URL string.
 */
package com.alrino.blinklibrary.api;

public interface CollectorConfig {
    interface CollectorUrlResolver {
        String getUrl(Request2 request);
    }
}
