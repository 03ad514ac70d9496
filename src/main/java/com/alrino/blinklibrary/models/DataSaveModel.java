/*
 * Stores a cart as two parallel two-level maps keyed by an outer and then an inner string: one
 * holds Dishes, the other quantities. LinkedHashMap keeps insertion order at both levels. Getters
 * return the live maps, so edits through them change this model.
 */
package com.alrino.blinklibrary.models;

import com.alrino.blinklibrary.models.order.Dishes;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class DataSaveModel implements Serializable {

    private LinkedHashMap<String, LinkedHashMap<String, Dishes>> cartItemsMap = new LinkedHashMap<>();

    private LinkedHashMap<String, LinkedHashMap<String, Integer>> cartItemsQuantityMap = new LinkedHashMap<>();

    public LinkedHashMap<String, LinkedHashMap<String, Dishes>> getCartItemsMap() {
        return cartItemsMap;
    }

    public LinkedHashMap<String, LinkedHashMap<String, Integer>> getCartItemsQuantityMap() {
        return cartItemsQuantityMap;
    }

    /**
     * Replacing one map leaves the other untouched; keeping their keys in step is up to the
     * caller.
     */
    public void setCartItemsMap(LinkedHashMap<String, LinkedHashMap<String, Dishes>> cartItemsMap) {
        this.cartItemsMap = cartItemsMap;
    }

    public void setCartItemsQuantityMap(LinkedHashMap<String, LinkedHashMap<String, Integer>> cartItemsQuantityMap) {
        this.cartItemsQuantityMap = cartItemsQuantityMap;
    }

}
