/*
 * Nests a resolver that turns a ClientHost into a collector URL.
 */
package com.alrino.blinklibrary.api;

public interface CollectorUrlConfig {
    interface CollectorUrlResolver {
        String resolve(ClientHost host);
    }
}
