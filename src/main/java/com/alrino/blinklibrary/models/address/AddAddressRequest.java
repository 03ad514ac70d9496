/*
 * Write-only: eight string setters and no getters, so values leave only through code that reads
 * private fields.
 */
package com.alrino.blinklibrary.models.address;

/** A new delivery address: the fields of AddressData, sent to userAddress. */
public class AddAddressRequest {
    private String house_num;

    private String floor;

    private String building;

    private String street;

    /**
     * optionalText may be set or left null; nothing here requires any field.
     */
    private String optionalText;

    private String addressText;

    /**
     * Latitude and longitude are strings; no number format or range is checked.
     */
    private String lat;

    private String lng;

    public void setHouse_num(String house_num) {
        this.house_num = house_num;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setOptionalText(String optionalText) {
        this.optionalText = optionalText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
