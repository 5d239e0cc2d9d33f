/*
 * Holds one follow-up record for a customer in ten string fields and makes it Parcelable so it can
 * be passed between Android components. writeToParcel writes the fields in declaration order. The
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Changing one list without the other assigns values to the wrong fields.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RealEstateCustomerFollowRecord implements Parcelable{

    /**
     * Android looks up this field by its exact name when it rebuilds the record from a parcel.
     */
    public static final Creator<RealEstateCustomerFollowRecord> CREATOR = new Creator<RealEstateCustomerFollowRecord>() {
        @Override
        public RealEstateCustomerFollowRecord createFromParcel(Parcel in) {
            return new RealEstateCustomerFollowRecord(in);
        }

        @Override
        public RealEstateCustomerFollowRecord[] newArray(int size) {
            return new RealEstateCustomerFollowRecord[size];
        }
    };

    private String followId;

    private String customerId;

    private String followTime;

    private String followType;

    private String contents;

    /**
     * A single string; this class does not split it or check its form.
     */
    private String picture;

    private String createDate;

    private String createUserId;

    private String createUserName;

    private String createUserHeadIcon;

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    public String getFollowType() {
        return followType;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateUserHeadIcon() {
        return createUserHeadIcon;
    }

    public void setCreateUserHeadIcon(String createUserHeadIcon) {
        this.createUserHeadIcon = createUserHeadIcon;
    }

    @Override
    public int describeContents() {
        // Returning 0 means no special objects, such as file descriptors, are flattened into the
        // parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field goes through writeString, which tolerates null, so a partly filled record
        // still parcels without error.
        dest.writeString(this.followId);
        dest.writeString(this.customerId);
        dest.writeString(this.followTime);
        dest.writeString(this.followType);
        dest.writeString(this.contents);
        dest.writeString(this.picture);
        dest.writeString(this.createDate);
        dest.writeString(this.createUserId);
        dest.writeString(this.createUserName);
        dest.writeString(this.createUserHeadIcon);
    }

    /**
     * Leaves every field null until the setters run.
     */
    public RealEstateCustomerFollowRecord() {
    }

    protected RealEstateCustomerFollowRecord(Parcel in) {
        // The read order must match the write order above, field for field.
        this.followId = in.readString();
        this.customerId = in.readString();
        this.followTime = in.readString();
        this.followType = in.readString();
        this.contents = in.readString();
        this.picture = in.readString();
        this.createDate = in.readString();
        this.createUserId = in.readString();
        this.createUserName = in.readString();
        this.createUserHeadIcon = in.readString();
    }
}
