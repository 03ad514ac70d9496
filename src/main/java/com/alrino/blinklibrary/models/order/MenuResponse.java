/*
 * Holds a menu reply made of a status string, a message and a list of Data entries. Each entry is
 * a named menu entry with opening and closing times, one string per weekday, a delivery type, a
 * priority, a restaurant id, an image and a list of AllSection items. Data is an inner, not
 * static, class, so each entry keeps a reference to its enclosing MenuResponse. Because both
 * classes are Serializable, serializing one Data also writes that enclosing MenuResponse. Values
 * are raw strings kept as given, and only the section getter chooses between two fields.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuResponse implements Serializable {

    private String status;

    /**
     * Stored and returned as the same list reference; it is null until setData runs, with no
     * empty-list default.
     */
    private ArrayList<Data> data;

    private String msg;

    public ArrayList<Data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }


    public void setData(ArrayList<Data> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public class Data implements Serializable {
        private String delivery_type;

        private String sat;

        private String fri;

        /**
         * openingtime and closingtime are plain strings; no parsing or comparison against the
         * current time happens here.
         */
        private String closingtime;

        private String name;

        private String wed;

        private String tues;

        private String mon;

        private String thurs;

        private String id;

        private String openingtime;

        private String sun;

        private String priority;

        private String restId;

        private String img_url;

        /**
         * No method in this class writes section, so getAll_section falls back to all_section
         * until section holds a non-null list set from outside these methods.
         */
        private ArrayList<AllSection> section;

        private ArrayList<AllSection> all_section;

        // Prefers "section" when present, falls back to "all_section"
        public ArrayList<AllSection> getAll_section() {
            // A non-null but empty section still wins: with section [] and all_section [a, b], the
            // result is [].
            return section == null ? all_section : section;
        }

        public String getClosingtime() {
            return closingtime;
        }

        public String getDelivery_type() {
            return delivery_type;
        }

        public String getFri() {
            return fri;
        }

        public String getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getMon() {
            return mon;
        }


        public String getName() {
            return name;
        }

        public String getOpeningtime() {
            return openingtime;
        }

        public String getPriority() {
            return priority;
        }

        public String getRestId() {
            return restId;
        }

        public String getSat() {
            return sat;
        }

        public String getSun() {
            return sun;
        }

        public String getThurs() {
            return thurs;
        }

        public String getTues() {
            return tues;
        }

        public String getWed() {
            return wed;
        }

        /**
         * Writes only all_section, so while section is non-null the value set here is not what
         * getAll_section returns.
         */
        public void setAll_section(ArrayList<AllSection> all_section) {
            this.all_section = all_section;
        }

        public void setClosingtime(String closingtime) {
            this.closingtime = closingtime;
        }

        public void setDelivery_type(String delivery_type) {
            this.delivery_type = delivery_type;
        }

        public void setFri(String fri) {
            this.fri = fri;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setMon(String mon) {
            this.mon = mon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpeningtime(String openingtime) {
            this.openingtime = openingtime;
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public void setRestId(String restId) {
            this.restId = restId;
        }

        public void setSat(String sat) {
            this.sat = sat;
        }

        public void setSun(String sun) {
            this.sun = sun;
        }

        public void setThurs(String thurs) {
            this.thurs = thurs;
        }

        public void setTues(String tues) {
            this.tues = tues;
        }

        public void setWed(String wed) {
            this.wed = wed;
        }
    }
}
