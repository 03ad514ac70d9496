/*
 * Wraps a list of favourite-dish entries together with a message and a status. getData flattens
 * the entries into their Dishes objects and copies each entry's dishId onto its dish as the
 * favourite id. Callers therefore get dishes carrying that id rather than the raw entries.
 */
package com.alrino.blinklibrary.models;

import com.alrino.blinklibrary.models.order.Dishes;

import java.io.Serializable;
import java.util.ArrayList;

public class FavouriteDishResponse implements Serializable {

    private ArrayList<Data> data;

    private String msg;

    private String status;

    /**
     * Builds a new list on every call but reuses the Dishes objects, so setFavouriteId also
     * changes the dishes held inside the entries. It needs data and every entry's dish to be
     * non-null; otherwise the loop throws NullPointerException.
     */
    public ArrayList<Dishes> getData() {
        ArrayList<Dishes> list = new ArrayList<>();
        for (Data data : this.data) {
            Dishes dish = data.getDish();
            dish.setFavouriteId(data.getDishId());
            list.add(dish);
        }
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    /**
     * This setter takes entries while getData returns dishes, so the two accessors do not
     * round-trip.
     */
    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * A non-static inner class: each instance keeps a reference to its enclosing response and
     * cannot be created without one.
     */
    public class Data implements Serializable {

        private String restId;

        private Dishes dish;

        private String dishId;

        private String created_at;

        private String id;

        private String userId;

        public String getCreated_at() {
            return created_at;
        }

        public Dishes getDish() {
            return dish;
        }

        public String getDishId() {
            return dishId;
        }

        public String getId() {
            return id;
        }

        public String getRestId() {
            return restId;
        }

        public String getUserId() {
            return userId;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDish(Dishes dish) {
            this.dish = dish;
        }

        public void setDishId(String dishId) {
            this.dishId = dishId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRestId(String restId) {
            this.restId = restId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "ClassPojo [restId = " + restId + ", dish = " + dish + ", dishId = " + dishId + ", created_at = " + created_at + ", id = " + id + ", userId = " + userId + "]";
        }

    }

}
