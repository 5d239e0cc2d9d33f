/*
 * Holds a longitude and latitude pair as doubles; values never set read as 0.0.
 */
package com.dalvolix.broker.model.param;

public class ClockInStateParam {
    private double lng;
    private double lat;

    public ClockInStateParam() {
    }

    /**
     * Argument order is longitude first, then latitude, matching the fields.
     */
    public ClockInStateParam(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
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
}
