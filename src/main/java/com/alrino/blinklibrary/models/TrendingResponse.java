/*
 * Holds a status and a list of sections; each has a title, a dish list and feature banners of
 * SplashOfferResponse.BannerData.
 */
package com.alrino.blinklibrary.models;

import com.alrino.blinklibrary.models.order.Dishes;

import java.io.Serializable;
import java.util.ArrayList;

public class TrendingResponse implements Serializable {
    private String status;

    private ArrayList<Data> data;

    public String getStatus() {
        return status;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String title;

        private ArrayList<Dishes> dishes;

        private ArrayList<SplashOfferResponse.BannerData> home_feature_banner;

        public String getTitle() {
            return title;
        }

        public ArrayList<Dishes> getDishes() {
            return dishes;
        }

        /**
         * The only setter in this file: it swaps the dish list, and getDishes then returns the new
         * list.
         */
        public void setDishes(ArrayList<Dishes> dishes) {
            this.dishes = dishes;
        }

        public ArrayList<SplashOfferResponse.BannerData> getHome_feature_banner() {
            return home_feature_banner;
        }
    }
}
