/*
 * Holds one address: id, text, house number, floor, building, street, optional text, area, city,
 * state and country with their ids, and coordinates, all strings with a setter for every field.
 */
package com.alrino.blinklibrary.models.address;

import java.io.Serializable;

public class AddressData implements Serializable {
    private String id;

    private String addressText;

    private String house_num;

    private String floor;

    private String building;

    private String street;

    private String optionalText;

    private String area;

    /**
     * areaId, cityId, stateId and countryId have setters but no getters, so Java code can write
     * them but not read them back.
     */
    private String areaId;

    private String city;

    private String cityId;

    private String state;

    private String stateId;

    private String country;

    private String countryId;

    /**
     * Coordinates are strings, so comparing or computing with them needs parsing.
     */
    private String lat;

    private String lng;

    /**
     * Used inside AddAddressResponse, GetAddressResponse and OrderRequest, so a change to a field
     * here affects each of them.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public String getHouse_num() {
        return house_num;
    }

    public void setHouse_num(String house_num) {
        this.house_num = house_num;
    }

    public String getFloor() {
        return floor;
    }

    public String getBuilding() {
        return building;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getOptionalText() {
        return optionalText;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Setting an id does not change the matching name; each pair is kept in step only by the
     * caller.
     */
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Strings are stored as given, including null or empty; nothing is trimmed or validated.
     */
    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setOptionalText(String optionalText) {
        this.optionalText = optionalText;
    }
}
