/*
 * Represents one reply entry: its id, a user's id, name and icon, a parent user's id and name, the
 * reply text, and an isOneself int flag. It is a Parcelable bean. writeToParcel writes the eight
 * fields through Parcel.writeValue, and the protected constructor, invoked by CREATOR, reads them
 * back in the same order.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Review implements Parcelable {
    private String id;
    private String userId;
    private String userName;
    private String headIcon;
    /**
     * parentUserId and parentUserName are independent strings. Nothing here keeps them consistent
     * or requires either one to be set, so either may be null.
     */
    private String parentUserId;
    private String parentUserName;
    private String reply;
    private int isOneself;

    public Review() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getParentUserName() {
        return parentUserName;
    }

    public void setParentUserName(String parentUserName) {
        this.parentUserName = parentUserName;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public int getIsOneself() {
        return isOneself;
    }

    public void setIsOneself(int isOneself) {
        this.isOneself = isOneself;
    }

    /**
     * isOneself is unboxed from the Integer that writeValue produced from the primitive, while the
     * string fields accept null. The eight reads must stay in the same order as the writes in
     * writeToParcel.
     */
    protected Review(Parcel in) {
        id = (String) in.readValue(Review.class.getClassLoader());
        userId = (String) in.readValue(Review.class.getClassLoader());
        userName = (String) in.readValue(Review.class.getClassLoader());
        headIcon = (String) in.readValue(Review.class.getClassLoader());
        parentUserId = (String) in.readValue(Review.class.getClassLoader());
        parentUserName = (String) in.readValue(Review.class.getClassLoader());
        reply = (String) in.readValue(Review.class.getClassLoader());
        isOneself = (Integer) in.readValue(Review.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(userId);
        dest.writeValue(userName);
        dest.writeValue(headIcon);
        dest.writeValue(parentUserId);
        dest.writeValue(parentUserName);
        dest.writeValue(reply);
        dest.writeValue(isOneself);
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework entry point for rebuilding Review objects, and arrays of them, from a Parcel.
     */
    public static final Creator<Review> CREATOR = new Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel in) {
            return new Review(in);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };
}
