/*
 * Wraps a single string, num, and makes it Parcelable. writeToParcel writes that one string, and
 * the protected constructor, reached through CREATOR, reads it back.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UrgentNum implements Parcelable {
    /**
     * Kept as a string, so no numeric parsing or bounds apply in this class.
     */
    private String num;

    public UrgentNum() {
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(num);
    }

    /**
     * Android needs this exact public static final name to rebuild an UrgentNum from a parcel.
     */
    public static final Creator<UrgentNum> CREATOR = new Creator<UrgentNum>() {
        @Override
        public UrgentNum createFromParcel(Parcel in) {
            return new UrgentNum(in);
        }

        @Override
        public UrgentNum[] newArray(int size) {
            return new UrgentNum[size];
        }
    };

    protected UrgentNum(Parcel in) {
        this.num = in.readString();
    }
}
