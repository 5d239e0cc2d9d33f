/*
 * Packs one int type into an Android Parcel so it can travel between components; writeToParcel
 * writes the int, and CREATOR rebuilds the object through the protected Parcel constructor.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 审批新增跳传
 */
public class ApplicantList implements Parcelable {

    private int type;

    /**
     * 审批新增跳传
     * @param type 审批类型
     */
    public ApplicantList(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    protected ApplicantList(Parcel in) {
        this.type = in.readInt();
    }

    public static final Creator<ApplicantList> CREATOR = new Creator<ApplicantList>() {
        @Override
        public ApplicantList createFromParcel(Parcel source) {
            return new ApplicantList(source);
        }

        @Override
        public ApplicantList[] newArray(int size) {
            return new ApplicantList[size];
        }
    };
}
