/*
 * Carries a user name, a reason text and its time, all as strings, and implements Parcelable so it
 * can be passed between Android components. writeToParcel writes the three fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ReasonInfo implements Parcelable {
    private String userName;
    private String reason;
    private String reasonTime;

    public ReasonInfo() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReasonTime() {
        return reasonTime;
    }

    public void setReasonTime(String reasonTime) {
        this.reasonTime = reasonTime;
    }

    /**
     * The reads must stay in the exact order that writeToParcel uses. Swapping two lines would
     * silently put one string into another field. A field written as null reads back as null.
     */
    protected ReasonInfo(Parcel in) {
        userName = (String) in.readValue(ReasonInfo.class.getClassLoader());
        reason = (String) in.readValue(ReasonInfo.class.getClassLoader());
        reasonTime = (String) in.readValue(ReasonInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userName);
        dest.writeValue(reason);
        dest.writeValue(reasonTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReasonInfo> CREATOR = new Creator<ReasonInfo>() {
        @Override
        public ReasonInfo createFromParcel(Parcel in) {
            return new ReasonInfo(in);
        }

        @Override
        public ReasonInfo[] newArray(int size) {
            return new ReasonInfo[size];
        }
    };
}
