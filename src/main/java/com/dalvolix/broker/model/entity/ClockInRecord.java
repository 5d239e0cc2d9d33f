/*
 * Holds one clock-in record: its id, state and type codes, clock time, creation date, address and
 * picture, each with a plain getter and setter.
 */
package com.dalvolix.broker.model.entity;

public class ClockInRecord {
    private String id;
    /**
     * state and type are int codes the class never checks. An unset field reads as 0, which cannot
     * be told apart from a real 0.
     */
    private int state;
    private int type;
    /**
     * Both time fields stay strings and are never parsed here.
     */
    private String clockTime;
    private String createDate;
    private String address;
    private String picture;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClockTime() {
        return clockTime;
    }

    public void setClockTime(String clockTime) {
        this.clockTime = clockTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
