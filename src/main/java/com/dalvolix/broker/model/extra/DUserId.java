/*
 * Carries a user id and an optional IM account id as a Parcelable. Both are plain strings, written
 * user id first and then IM id, and restored by the protected Parcel constructor through CREATOR.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * id标识，用户id标识
 */

public class DUserId implements Parcelable {

    /**
     * userId
     */
    private String userId;
    /**
     * 云信帐号
     */
    private String imId;

    /**
     * The one-argument form leaves imId null. That null still survives the parcel round trip,
     * because writeString and readString carry null values.
     */
    public DUserId(String userId) {
        this.userId = userId;
    }

    public DUserId(String userId, String imId) {
        this.userId = userId;
        this.imId = imId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.imId);
    }

    protected DUserId(Parcel in) {
        // Reads userId first and then imId, matching writeToParcel; reversing either side would
        // swap the two ids.
        this.userId = in.readString();
        this.imId = in.readString();
    }

    public static final Creator<DUserId> CREATOR = new Creator<DUserId>() {
        @Override
        public DUserId createFromParcel(Parcel source) {
            return new DUserId(source);
        }

        @Override
        public DUserId[] newArray(int size) {
            return new DUserId[size];
        }
    };
}
