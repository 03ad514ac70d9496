/*
 * Builds a review from an order id, a comment, a text, a float overall score, integer food,
 * lookandfeel and service scores, and integer restId, restbrId and type values.
 */
package com.alrino.blinklibrary.models.review;

public class ReviewRequest {
    private String order_id;

    private String comment;

    /**
     * The numeric fields are primitives, so an unset one holds 0 rather than null, while unset
     * strings stay null.
     */
    private float overall;

    private String text;

    private int food;

    private int lookandfeel;

    private int service;

    /**
     * restId and restbrId are ints here, while PromoDetailResponse keeps its restId as a string.
     */
    private int restId;

    private int restbrId;

    private int type;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setOverall(float overall) {
        this.overall = overall;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setFood(int food) {
        this.food = food;
    }

    public void setLookandfeel(int lookandfeel) {
        this.lookandfeel = lookandfeel;
    }

    public void setService(int service) {
        this.service = service;
    }

    public void setRestId(int restId) {
        this.restId = restId;
    }

    public void setRestbrId(int restbrId) {
        this.restbrId = restbrId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
