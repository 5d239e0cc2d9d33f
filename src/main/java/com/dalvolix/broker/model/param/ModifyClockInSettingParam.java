/*
 * Request body for changing clock-in settings: the clock-in address with its longitude and
 * latitude, the office and closing times, and the attendance day. Every field is written through a
 * setter with no validation.
 */
package com.dalvolix.broker.model.param;

public class ModifyClockInSettingParam {


    /**
     * Address : 打卡地址
     * OfficeTime : 上班时间
     * ClosingTime : 下班时间
     * Lng : 经度
     * Lat : 纬度
     * AttendanceDay : 考勤日
     */

    private String address;
    /**
     * Office and closing times are separate strings, and nothing here checks their format or that
     * closing comes after office time.
     */
    private String officeTime;
    private String closingTime;
    /**
     * Longitude and latitude are doubles that default to 0.0, so an unset location looks the same
     * as a real point at 0,0.
     */
    private double lng;
    private double lat;
    /**
     * Attendance day is kept as one string, and its encoding is not defined or checked here.
     */
    private String attendanceDay;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getAttendanceDay() {
        return attendanceDay;
    }

    public void setAttendanceDay(String attendanceDay) {
        this.attendanceDay = attendanceDay;
    }
}
