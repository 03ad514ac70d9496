/*
 * Holds one promotion: id, title, description, percent off, type, start and end time, and platform
 * names, each a string with a getter and setter.
 */
package com.alrino.blinklibrary.models.category;

import java.io.Serializable;

public class Promotions implements Serializable {
    private String id;

    private String title;

    private String desc;

    /**
     * Stored as text, so a value such as 15 must be parsed before use in any sum.
     */
    private String percentOff;

    private String promoType;

    /**
     * Start and end times are plain strings with no format enforced here, so comparing them as
     * dates needs parsing.
     */
    private String startTime;

    private String endTime;

    /**
     * platformNames is a single string even if it lists several names; no splitting is done here.
     */
    private String platformNames;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPercentOff() {
        return percentOff;
    }

    public void setPercentOff(String percentOff) {
        this.percentOff = percentOff;
    }

    public String getPromoType() {
        return promoType;
    }

    public void setPromoType(String promoType) {
        this.promoType = promoType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPlatformNames() {
        return platformNames;
    }

    public void setPlatformNames(String platformNames) {
        this.platformNames = platformNames;
    }
}
