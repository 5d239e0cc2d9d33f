/*
 * Holds one user id string for passing through a Parcel; it can be given to the constructor or set
 * later, and the no-argument constructor leaves it null.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 圈子传值
 */
public class DCircle implements Parcelable {

    private String f_UserID;

    public DCircle(String f_UserID) {
        this.f_UserID = f_UserID;
    }

    public DCircle() {

    }

    public String getF_UserID() {
        return f_UserID;
    }

    public void setF_UserID(String f_UserID) {
        this.f_UserID = f_UserID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null id is written as a null string, and readString in the Parcel constructor gives
        // null back.
        dest.writeString(this.f_UserID);
    }

    protected DCircle(Parcel in) {
        this.f_UserID = in.readString();
    }

    public static final Creator<DCircle> CREATOR = new Creator<DCircle>() {
        @Override
        public DCircle createFromParcel(Parcel source) {
            return new DCircle(source);
        }

        @Override
        public DCircle[] newArray(int size) {
            return new DCircle[size];
        }
    };
}
