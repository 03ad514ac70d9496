/*
 * Holds one check-in record as fifteen independent text fields, covering the user who checked in,
 * a restaurant with its branch id, logo images and split address, and the check-in time. Every
 * getter returns its field as stored and every setter overwrites it, with no validation, copying
 * or defaults, so a value that was never set reads back as null. No method reads another field, so
 * the fields may be filled in any order.
 */
package com.alrino.blinklibrary.models.check_ins;

public class CheckInData {
    
    /**
     * Kept as text; nothing here parses or checks its format, so a caller comparing or sorting
     * check-ins must parse it first.
     */
    private String checkinTime;
    
    private String fullname;
    
    /**
     * id, userId and restBrId are three separate identifiers; nothing here ties them together or
     * checks that they agree.
     */
    private String id;
    
    private String restBrId;
    
    private String restaurantCountry;
    
    private String restaurantLogoUrl;
    
    private String restaurantName;
    
    private String restaurantState;
    
    /**
     * The address is split over restaurantarea, restauranthouseNum, restaurantstreet,
     * restaurnatCity, restaurantState and restaurantCountry; no method joins them, so a caller
     * building one address string must concatenate them and handle any that are null.
     */
    private String restaurantarea;
    
    private String restauranthouseNum;
    
    private String restaurantstreet;
    
    private String restaurnatCity;
    
    private String thumbLogoUrl;
    
    private String userId;
    
    private String userImageUrl;
    
    public String getCheckinTime() {
        return checkinTime;
    }
    
    public String getFullname() {
        return fullname;
    }
    
    public String getId() {
        return id;
    }
    
    public String getRestBrId() {
        return restBrId;
    }
    
    public String getRestaurantCountry() {
        return restaurantCountry;
    }
    
    public String getRestaurantLogoUrl() {
        return restaurantLogoUrl;
    }
    
    public String getRestaurantName() {
        return restaurantName;
    }
    
    public String getRestaurantState() {
        return restaurantState;
    }
    
    public String getRestaurantarea() {
        return restaurantarea;
    }
    
    public String getRestauranthouseNum() {
        return restauranthouseNum;
    }
    
    public String getRestaurantstreet() {
        return restaurantstreet;
    }
    
    public String getRestaurnatCity() {
        return restaurnatCity;
    }
    
    public String getThumbLogoUrl() {
        return thumbLogoUrl;
    }
    
    public String getUserId() {
        return userId;
    }
    
    public String getUserImageUrl() {
        return userImageUrl;
    }
    
    public void setCheckinTime(String checkinTime) {
        this.checkinTime = checkinTime;
    }
    
    public void setFullname(String fullname) {
        this.fullname = fullname;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setRestBrId(String restBrId) {
        this.restBrId = restBrId;
    }
    
    public void setRestaurantCountry(String restaurantCountry) {
        this.restaurantCountry = restaurantCountry;
    }
    
    public void setRestaurantLogoUrl(String restaurantLogoUrl) {
        this.restaurantLogoUrl = restaurantLogoUrl;
    }
    
    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }
    
    public void setRestaurantState(String restaurantState) {
        this.restaurantState = restaurantState;
    }
    
    public void setRestaurantarea(String restaurantarea) {
        this.restaurantarea = restaurantarea;
    }
    
    public void setRestauranthouseNum(String restauranthouseNum) {
        this.restauranthouseNum = restauranthouseNum;
    }
    
    public void setRestaurantstreet(String restaurantstreet) {
        this.restaurantstreet = restaurantstreet;
    }
    
    public void setRestaurnatCity(String restaurnatCity) {
        this.restaurnatCity = restaurnatCity;
    }
    
    public void setThumbLogoUrl(String thumbLogoUrl) {
        this.thumbLogoUrl = thumbLogoUrl;
    }
    
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }
    
    /**
     * Builds a one-line debug string by concatenation, so a null field prints as the word null
     * rather than throwing; the fields appear in an order unlike their declarations, starting with
     * restaurantstreet.
     */
    @Override
    public String toString() {
        return "ClassPojo [restaurantstreet = "+restaurantstreet+", userImageUrl = "+userImageUrl+", restauranthouseNum = "+restauranthouseNum+", restaurnatCity = "+restaurnatCity+", id = "+id+", restaurantLogoUrl = "+restaurantLogoUrl+", restaurantCountry = "+restaurantCountry+", restaurantarea = "+restaurantarea+", userId = "+userId+", checkinTime = "+checkinTime+", restaurantState = "+restaurantState+", restBrId = "+restBrId+", fullname = "+fullname+", restaurantName = "+restaurantName+"]";
    }
}
