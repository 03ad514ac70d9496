/*
 * Maps a request's repository region to a settings key under /agcgw_all/ and returns that
 * setting's value. China, Russia, Germany and Singapore each have their own key.
 */
package com.alrino.blinklibrary.api;

public final class RegionUrlResolver implements CollectorConfig.CollectorUrlResolver {
        @Override
        public String getUrl(Request2 request) {
            String result;
            if (request.getRepository().equals(Region.CHINA)) {
                result = "/agcgw_all/CN";
            } else if (request.getRepository().equals(Region.RUSSIA)) {
                result = "/agcgw_all/RU";
            } else if (request.getRepository().equals(Region.GERMANY)) {
                result = "/agcgw_all/DE";
            } else if (request.getRepository().equals(Region.SINGAPORE)) {
                result = "/agcgw_all/SG";
            } else {
                // Any other region returns null without reading a setting.
                return null;
            }
            return request.getSetting(result);
        }
    }
