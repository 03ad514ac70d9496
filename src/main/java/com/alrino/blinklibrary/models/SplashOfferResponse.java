/*
 * Holds a status and a list of banners; each banner has an image URL, a dish, a brand name, a menu
 * id and a language.
 */
package com.alrino.blinklibrary.models;

import com.alrino.blinklibrary.models.order.Dishes;

import java.io.Serializable;
import java.util.ArrayList;

public class SplashOfferResponse implements Serializable {
    private String status;

    private ArrayList<BannerData> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<BannerData> getData() {
        return data;
    }

    /**
     * Reused by TrendingResponse for its feature banners, so changing this class changes both
     * responses.
     */
    public static class BannerData implements Serializable {
        private String image_url;

        /**
         * A Dishes object, so serializing a banner also requires Dishes to be serializable.
         */
        private Dishes dish;

        private String brand_name;

        private String menuId;

        private String language;

        public String getImage_url() {
            return image_url;
        }

        public Dishes getDish() {
            return dish;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getMenuId() {
            return menuId;
        }

        public String getLanguage() {
            return language;
        }
    }
}
