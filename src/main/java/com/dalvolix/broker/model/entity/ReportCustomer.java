/*
 * Holds six string fields about a reported customer and makes them Parcelable. The six-argument
 * constructor or the setters fill the fields. writeToParcel writes them with writeString in
 * declaration order. The protected Parcel constructor, reached through CREATOR, reads them back in
 * the same order.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportCustomer implements Parcelable{

    public static final Creator<ReportCustomer> CREATOR = new Creator<ReportCustomer>() {
        @Override
        public ReportCustomer createFromParcel(Parcel in) {
            return new ReportCustomer(in);
        }

        @Override
        public ReportCustomer[] newArray(int size) {
            return new ReportCustomer[size];
        }
    };

    /**
     * Leaves all six fields null.
     */
    public ReportCustomer() {
    }

    private String userName;
    private String userId;
    private String userType;
    private String userRegion;
    /**
     * Starts with a capital I, unlike the other fields. The lowercase parameter idNumber does not
     * shadow it, which is why the constructor and setter assign it without this.
     */
    private String IdNumber;
    private String phone;

    /**
     * Every argument is a String in field order, so the compiler cannot catch two swapped values
     * such as userName and userId.
     */
    public ReportCustomer(String userName, String userId, String userType, String userRegion, String idNumber, String phone) {
        this.userName = userName;
        this.userId = userId;
        this.userType = userType;
        this.userRegion = userRegion;
        IdNumber = idNumber;
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserRegion() {
        return userRegion;
    }

    public void setUserRegion(String userRegion) {
        this.userRegion = userRegion;
    }

    public String getIdNumber() {
        return IdNumber;
    }

    public void setIdNumber(String idNumber) {
        IdNumber = idNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Mirror of writeToParcel: six readString calls in the same field order, so the two methods
     * must change together.
     */
    protected ReportCustomer(Parcel in) {
        this.userName = in.readString();
        this.userId = in.readString();
        this.userType = in.readString();
        this.userRegion = in.readString();
        this.IdNumber = in.readString();
        this.phone = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the Parcel constructor. Null fields are written and then
        // read back as null.
        dest.writeString(this.userName);
        dest.writeString(this.userId);
        dest.writeString(this.userType);
        dest.writeString(this.userRegion);
        dest.writeString(this.IdNumber);
        dest.writeString(this.phone);
    }
}
