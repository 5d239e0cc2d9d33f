/*
 * Mutable holder for the data entered when a project is created: the project name, customer
 * contact details, and decoration and measuring details. Text and time fields are strings, while
 * sex, customer source, decoration type, customer level and decoration area are ints; nothing here
 * validates, trims or converts any value.
 */
package com.dalvolix.broker.model.param;

public class AddProjectParam {
    private String name;
    private String customerName;
    /**
     * sex, customerFrom, decorateType and customerLevel are primitive ints, so any of them left
     * unset reads as 0, and a 0 from one of these getters may simply mean it was never set.
     */
    private int sex;
    private String customerTel;
    private String address;
    private int customerFrom;
    private int decorateType;
    private String houseType;
    /**
     * decorateTime and measureTime are free strings; no date format is parsed or enforced here, so
     * the caller alone decides the text.
     */
    private String decorateTime;
    private int customerLevel;
    private String buildingName;
    private String measureTime;
    /**
     * decorateArea is an int, so a fractional area cannot be stored; a value such as 85.5 has to
     * be rounded or truncated by the caller before setDecorateArea.
     */
    private int decorateArea;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCustomerFrom() {
        return customerFrom;
    }

    public void setCustomerFrom(int customerFrom) {
        this.customerFrom = customerFrom;
    }

    public int getDecorateType() {
        return decorateType;
    }

    public void setDecorateType(int decorateType) {
        this.decorateType = decorateType;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getDecorateTime() {
        return decorateTime;
    }

    public void setDecorateTime(String decorateTime) {
        this.decorateTime = decorateTime;
    }

    public int getCustomerLevel() {
        return customerLevel;
    }

    public void setCustomerLevel(int customerLevel) {
        this.customerLevel = customerLevel;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public int getDecorateArea() {
        return decorateArea;
    }

    public void setDecorateArea(int decorateArea) {
        this.decorateArea = decorateArea;
    }
}
