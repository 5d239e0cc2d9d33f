/*
 * Carries a clock-in's address text, longitude, latitude and an optional picture string.
 */
package com.dalvolix.broker.model.param;

public class ClockInParam {
    private String address;
    private double lng;
    private double lat;
    private String picture;

    public ClockInParam() {
    }

    /**
     * Sets everything except picture, which stays null until setPicture; the arguments take
     * longitude before latitude, so swapping them silently stores the wrong coordinates.
     */
    public ClockInParam(String address, double lng, double lat) {
        this.address = address;
        this.lng = lng;
        this.lat = lat;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
