/*
 * Maps the client's collector region to a setting key and returns that setting as the back URL;
 * for example GERMANY reads "/agcgw_all/DE_back", while any region other than the four listed
 * returns null without reading a setting.
 */
package com.alrino.blinklibrary.api;

public final class CountryBackUrlResolver implements CollectorUrls.CollectorUrlResolver {
    @Override
    public String resolve(ClientHost clientHost) {
        String backUrl;
        if (clientHost.getRepository().equals(CollectorRegion.CHINA)) {
            backUrl = "/agcgw_all/CN_back";
        } else if (clientHost.getRepository().equals(CollectorRegion.RUSSIA)) {
            backUrl = "/agcgw_all/RU_back";
        } else if (clientHost.getRepository().equals(CollectorRegion.GERMANY)) {
            backUrl = "/agcgw_all/DE_back";
        } else if (!clientHost.getRepository().equals(CollectorRegion.SINGAPORE)) {
            return null;
        } else {
            backUrl = "/agcgw_all/SG_back";
        }
        return clientHost.getSetting(backUrl);
    }
}
