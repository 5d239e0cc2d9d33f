/*
 * Carries one customer record of eight strings and four ints, and implements Parcelable so it can
 * pass through an Android Parcel. The format is positional: writeToParcel writes all twelve fields
 * in declaration order, and the protected Parcel constructor reads them in that same order, with
 * CREATOR linking Parcel to the constructor. Because ints are interleaved with strings, a shift
 * that puts a string in an int slot, or the reverse, fails its cast with ClassCastException.
 * Swapping two strings goes unnoticed.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RealEstateCustomer implements Parcelable {
    private String customerId;
    private String code;
    private String customerName;
    private String businessName;
    private String createDate;
    /**
     * A plain int starting at 0. The class defines no fixed set of values and accepts any int.
     */
    private int status;
    /**
     * The three trace fields are set separately, so nothing keeps traceUserName and traceHeadIcon
     * consistent with traceUserId.
     */
    private String traceUserId;
    private String traceUserName;
    private String traceHeadIcon;
    /**
     * isComment, isEdit and isFollow are ints rather than booleans, so they are parceled as
     * Integer. Any value, not just 0 or 1, round-trips unchanged.
     */
    private int isComment;
    private int isEdit;
    private int isFollow;

    public RealEstateCustomer() {
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTraceUserId() {
        return traceUserId;
    }

    public void setTraceUserId(String traceUserId) {
        this.traceUserId = traceUserId;
    }

    public String getTraceUserName() {
        return traceUserName;
    }

    public void setTraceUserName(String traceUserName) {
        this.traceUserName = traceUserName;
    }

    public String getTraceHeadIcon() {
        return traceHeadIcon;
    }

    public void setTraceHeadIcon(String traceHeadIcon) {
        this.traceHeadIcon = traceHeadIcon;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * Reads in the order of writeToParcel: five strings, status, three trace strings, then the
     * three ints.
     */
    protected RealEstateCustomer(Parcel in) {
        customerId = (String) in.readValue(RealEstateCustomer.class.getClassLoader());
        code = (String) in.readValue(RealEstateCustomer.class.getClassLoader());
        customerName = (String) in.readValue(RealEstateCustomer.class.getClassLoader());
        businessName = (String) in.readValue(RealEstateCustomer.class.getClassLoader());
        createDate = (String) in.readValue(RealEstateCustomer.class.getClassLoader());
        // Unboxes the Integer cast. writeToParcel boxes a primitive in this slot, so parcels it
        // wrote never give null here.
        status = (Integer) in.readValue(RealEstateCustomer.class.getClassLoader());
        traceUserId = (String) in.readValue(RealEstateCustomer.class.getClassLoader());
        traceUserName = (String) in.readValue(RealEstateCustomer.class.getClassLoader());
        traceHeadIcon = (String) in.readValue(RealEstateCustomer.class.getClassLoader());
        isComment = (Integer) in.readValue(RealEstateCustomer.class.getClassLoader());
        isEdit = (Integer) in.readValue(RealEstateCustomer.class.getClassLoader());
        isFollow = (Integer) in.readValue(RealEstateCustomer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(customerId);
        dest.writeValue(code);
        dest.writeValue(customerName);
        dest.writeValue(businessName);
        dest.writeValue(createDate);
        // status sits sixth, between createDate and traceUserId. Moving it here without moving the
        // matching read shifts every later field.
        dest.writeValue(status);
        dest.writeValue(traceUserId);
        dest.writeValue(traceUserName);
        dest.writeValue(traceHeadIcon);
        dest.writeValue(isComment);
        dest.writeValue(isEdit);
        dest.writeValue(isFollow);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the public static name Parcel looks for. createFromParcel hands off to the
     * protected constructor, and newArray allocates typed arrays.
     */
    public static final Creator<RealEstateCustomer> CREATOR = new Creator<RealEstateCustomer>() {
        @Override
        public RealEstateCustomer createFromParcel(Parcel in) {
            return new RealEstateCustomer(in);
        }

        @Override
        public RealEstateCustomer[] newArray(int size) {
            return new RealEstateCustomer[size];
        }
    };
}
