/*
 * Mutable latitude and longitude pair; the constructor stores both values without any range check.
 */
package com.alrino.blinklibrary.api;

public class Coordinates {

    public double latitude, longitude;

    public Coordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }


}
