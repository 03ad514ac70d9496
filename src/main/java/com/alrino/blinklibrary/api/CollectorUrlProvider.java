/*
 * Looks up the collector address setting for the host's region, with a separate settings key for
 * each of four regions, and returns null for any other region without reading a setting.
 */
package com.alrino.blinklibrary.api;

public final class CollectorUrlProvider implements CollectorUrlConfig.CollectorUrlResolver {

    @Override
    public String resolve(ClientHost host) {
        String url = "";
        if (host.getRepository().equals(CollectorRegion.CHINA)) {
            url = "/service/analytics/collector_url_cn";
        } else if (host.getRepository().equals(CollectorRegion.RUSSIA)) {
            url = "/service/analytics/collector_url_ru";
        } else if (host.getRepository().equals(CollectorRegion.GERMANY)) {
            url = "/service/analytics/collector_url_de";
        } else if (host.getRepository().equals(CollectorRegion.SINGAPORE)) {
            url = "/service/analytics/collector_url_sg";
        } else {
            // Do not support other regions currently
            return null;
        }
        // The four branches above each assign url and every other region has already returned
        // null, so url is never empty here.
        return host.getSetting(url);
    }
}
