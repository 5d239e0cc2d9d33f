/*
 * Holds the clock-in settings: a place given as an address plus latitude and longitude, the office
 * and closing times, and the attendance days.
 */
package com.dalvolix.broker.model.entity;

public class ClockInSetting {
    private String address;
    /**
     * The coordinates are doubles that default to 0.0, so an unset setting points at latitude 0,
     * longitude 0 instead of failing.
     */
    private double lat;
    private double lng;
    /**
     * The times and the attendance days stay strings, and the class does not parse or compare
     * them.
     */
    private String officeTime;
    private String closingTime;
    private String attendanceDay;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getOfficeTime() {
        return officeTime;
    }

    public void setOfficeTime(String officeTime) {
        this.officeTime = officeTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public String getAttendanceDay() {
        return attendanceDay;
    }

    public void setAttendanceDay(String attendanceDay) {
        this.attendanceDay = attendanceDay;
    }
}
