/*
 * Holds a dish category's id and name, an availableFrom/availableTill window and one value per
 * weekday. It is Serializable and every field is a String, so it serializes with no further
 * requirements. Getters and setters store and return values unchanged.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;

public class DishCategoryData implements Serializable {
    /**
     * Unlike AllSection, these window fields use the camel-case names availableFrom and
     * availableTill.
     */
    private String availableFrom;
    private String availableTill;
    /**
     * The weekday fields are independent; nothing here combines them with the availability window,
     * so a caller deciding whether the category is open must do that itself.
     */
    private String fri;
    private String id;
    private String mon;
    private String name;
    private String sat;
    private String sun;
    private String thurs;
    private String tues;
    private String wed;

    public String getAvailableFrom() {
        return availableFrom;
    }

    public String getAvailableTill() {
        return availableTill;
    }

    public String getFri() {
        return fri;
    }

    public String getId() {
        return id;
    }

    public String getMon() {
        return mon;
    }

    public String getName() {
        return name;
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

    public void setAvailableFrom(String availableFrom) {
        this.availableFrom = availableFrom;
    }

    public void setAvailableTill(String availableTill) {
        this.availableTill = availableTill;
    }

    public void setFri(String fri) {
        this.fri = fri;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMon(String mon) {
        this.mon = mon;
    }

    public void setName(String name) {
        this.name = name;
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

    /**
     * Lists all eleven fields in a fixed order unlike the declarations, starting with id; a null
     * field prints as the word null.
     */
    @Override
    public String toString() {
        return "ClassPojo [id = " + id + ", availableTill = " + availableTill + ", sat = " + sat + ", name = " + name + ", wed = " + wed + ", tues = " + tues + ", availableFrom = " + availableFrom + ", mon = " + mon + ", thurs = " + thurs + ", sun = " + sun + ", fri = " + fri + "]";
    }
}
