/*
 * Carries one project's details as plain fields, mostly strings with a few int codes, and lets
 * Android pass the whole object between components as a Parcel. writeToParcel flattens the fields
 * into the parcel in a fixed sequence. The CREATOR's createFromParcel hands the parcel to the
 * protected constructor, which reads the fields back in exactly that sequence. A Parcel stores
 * values without names, so these two member lists form one contract. Adding, removing or
 * reordering a field in one place but not the other shifts every later value onto the wrong field.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectDetail implements Parcelable{

    /**
     * Android finds this public static final field by its exact name when it rebuilds a
     * ProjectDetail from a parcel, so the name and modifiers must stay as they are.
     */
    public static final Creator<ProjectDetail> CREATOR = new Creator<ProjectDetail>() {
        @Override
        public ProjectDetail createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which reads fields in the same order that
            // writeToParcel wrote them.
            return new ProjectDetail(in);
        }

        @Override
        public ProjectDetail[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for use when Parcel
            // reads typed arrays of this class.
            return new ProjectDetail[size];
        }
    };

    private String id;

    private String name;

    private String customerName;

    private String customerTel;

    private String address;

    /**
     * This int code has a companion string, sexText, as do customerFrom, decorateType,
     * customerLevel and status with their own text fields. Nothing in this class keeps a pair in
     * step, so setting one half leaves the other as it was.
     */
    private int sex;

    private String sexText;

    private int customerFrom;

    private String customerFromText;

    private int decorateType;

    private String decorateTypeText;

    private String houseType;

    /**
     * Like every time field here, this is a plain string with no format enforced or parsed in this
     * class.
     */
    private String decorateTime;

    private int customerLevel;

    private String customerLevelText;

    private String buildingName;

    private String measureTime;

    /**
     * The area is kept as a string, so no numeric parsing or range check happens here.
     */
    private String decorateArea;

    private String lastVisitContent;

    private String lastVisitTime;

    private String giveBookAmountTime;

    /**
     * Held as an int, so it cannot carry a fractional amount. It is written and read with writeInt
     * and readInt, unlike its neighbouring time string.
     */
    private int bookAmount;

    private int status;

    private String statusText;

    private String jobStartTime;

    private String jobEndTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSexText() {
        return sexText;
    }

    public void setSexText(String sexText) {
        this.sexText = sexText;
    }

    public int getCustomerFrom() {
        return customerFrom;
    }

    public void setCustomerFrom(int customerFrom) {
        this.customerFrom = customerFrom;
    }

    public String getCustomerFromText() {
        return customerFromText;
    }

    public void setCustomerFromText(String customerFromText) {
        this.customerFromText = customerFromText;
    }

    public int getDecorateType() {
        return decorateType;
    }

    public void setDecorateType(int decorateType) {
        this.decorateType = decorateType;
    }

    public String getDecorateTypeText() {
        return decorateTypeText;
    }

    public void setDecorateTypeText(String decorateTypeText) {
        this.decorateTypeText = decorateTypeText;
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

    public String getCustomerLevelText() {
        return customerLevelText;
    }

    public void setCustomerLevelText(String customerLevelText) {
        this.customerLevelText = customerLevelText;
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

    public String getDecorateArea() {
        return decorateArea;
    }

    public void setDecorateArea(String decorateArea) {
        this.decorateArea = decorateArea;
    }

    public String getLastVisitContent() {
        return lastVisitContent;
    }

    public void setLastVisitContent(String lastVisitContent) {
        this.lastVisitContent = lastVisitContent;
    }

    public String getLastVisitTime() {
        return lastVisitTime;
    }

    public void setLastVisitTime(String lastVisitTime) {
        this.lastVisitTime = lastVisitTime;
    }

    public String getGiveBookAmountTime() {
        return giveBookAmountTime;
    }

    public void setGiveBookAmountTime(String giveBookAmountTime) {
        this.giveBookAmountTime = giveBookAmountTime;
    }

    public int getBookAmount() {
        return bookAmount;
    }

    public void setBookAmount(int bookAmount) {
        this.bookAmount = bookAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getJobStartTime() {
        return jobStartTime;
    }

    public void setJobStartTime(String jobStartTime) {
        this.jobStartTime = jobStartTime;
    }

    public String getJobEndTime() {
        return jobEndTime;
    }

    public void setJobEndTime(String jobEndTime) {
        this.jobEndTime = jobEndTime;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors, which fits a class made
        // only of strings and ints.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. Strings go through writeString, which also
        // accepts null, and each int goes through writeInt. Keep this list in step with the Parcel
        // constructor line for line.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.customerName);
        dest.writeString(this.customerTel);
        dest.writeString(this.address);
        dest.writeInt(this.sex);
        dest.writeString(this.sexText);
        dest.writeInt(this.customerFrom);
        dest.writeString(this.customerFromText);
        dest.writeInt(this.decorateType);
        dest.writeString(this.decorateTypeText);
        dest.writeString(this.houseType);
        dest.writeString(this.decorateTime);
        dest.writeInt(this.customerLevel);
        dest.writeString(this.customerLevelText);
        dest.writeString(this.buildingName);
        dest.writeString(this.measureTime);
        dest.writeString(this.decorateArea);
        dest.writeString(this.lastVisitContent);
        dest.writeString(this.lastVisitTime);
        dest.writeString(this.giveBookAmountTime);
        dest.writeInt(this.bookAmount);
        dest.writeInt(this.status);
        dest.writeString(this.statusText);
        dest.writeString(this.jobStartTime);
        dest.writeString(this.jobEndTime);
    }

    /**
     * Leaves every string null and every int 0, for callers that build the object and fill it
     * through setters.
     */
    public ProjectDetail() {
    }

    protected ProjectDetail(Parcel in) {
        // These reads must mirror writeToParcel exactly, including which fields use readString and
        // which use readInt. A wrong type or position misreads every later field. A string written
        // as null reads back as null.
        this.id = in.readString();
        this.name = in.readString();
        this.customerName = in.readString();
        this.customerTel = in.readString();
        this.address = in.readString();
        this.sex = in.readInt();
        this.sexText = in.readString();
        this.customerFrom = in.readInt();
        this.customerFromText = in.readString();
        this.decorateType = in.readInt();
        this.decorateTypeText = in.readString();
        this.houseType = in.readString();
        this.decorateTime = in.readString();
        this.customerLevel = in.readInt();
        this.customerLevelText = in.readString();
        this.buildingName = in.readString();
        this.measureTime = in.readString();
        this.decorateArea = in.readString();
        this.lastVisitContent = in.readString();
        this.lastVisitTime = in.readString();
        this.giveBookAmountTime = in.readString();
        this.bookAmount = in.readInt();
        this.status = in.readInt();
        this.statusText = in.readString();
        this.jobStartTime = in.readString();
        this.jobEndTime = in.readString();
    }
}
