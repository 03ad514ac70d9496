/*
 * Describes one sub-section within a section: its own id, a dishsection_Id, restaurant and branch
 * ids, display text, a list of Dishes and a boolean isEnd flag. As a Serializable type it can be
 * written whole, but only if every element of dish serializes too. Accessors store and return
 * fields unchanged, and getDish returns the stored list, not a copy.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;
import java.util.ArrayList;

public class AllSubSection implements Serializable {
    private String delivery_type;

    private String desc;

    /**
     * dishsection_Id is a separate field from id; no method links the two.
     */
    private String dishsection_Id;

    private String id;

    private String img_url;

    private String name;

    private String priority;

    private String restId;

    private String restbrId;

    private String status;
    /**
     * The only field whose default is not null: it starts false, changes only through setEnd, and
     * is read in this class only by isEnd().
     */
    private boolean isEnd = false;
    private ArrayList<Dishes> dish;

    public String getDelivery_type() {
        return delivery_type;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<Dishes> getDish() {
        return dish;
    }

    public String getDishsection_Id() {
        return dishsection_Id;
    }


    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public String getPriority() {
        return priority;
    }

    public String getRestId() {
        return restId;
    }

    public String getRestbrId() {
        return restbrId;
    }

    public String getStatus() {
        return status;
    }

    public boolean isEnd() {
        return isEnd;
    }


    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDish(ArrayList<Dishes> dish) {
        this.dish = dish;
    }

    public void setDishsection_Id(String dishsection_Id) {
        this.dishsection_Id = dishsection_Id;
    }


    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setRestId(String restId) {
        this.restId = restId;
    }

    public void setRestbrId(String restbrId) {
        this.restbrId = restbrId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
