/*
 * Holds one user's loyalty points record as five string properties with getters, setters and a
 * toString. Nothing is parsed, so the caller must convert points before doing arithmetic.
 */
package com.alrino.blinklibrary.models;

import java.io.Serializable;

public class LoyalityPoints implements Serializable {

    private String restId;

    private String created_at;

    private String id;

    private String userId;

    /**
     * Points stay as text, for example "120". Integer.parseInt throws on null or "", so guard
     * before converting.
     */
    private String points;

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public String getPoints() {
        return points;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setRestId(String restId) {
        this.restId = restId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Lists all five fields; unset ones print as null.
     */
    @Override
    public String toString() {
        return "ClassPojo [restId = " + restId + ", created_at = " + created_at + ", id = " + id + ", userId = " + userId + ", points = " + points + "]";
    }

}
