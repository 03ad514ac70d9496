/*
 * Gives the ClientHost resolver a name under this interface, adding no methods.
 */
package com.alrino.blinklibrary.api;

public interface CollectorUrls {
    interface CollectorUrlResolver extends CollectorUrlConfig.CollectorUrlResolver {
    }
}
