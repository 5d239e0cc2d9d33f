/*
 * Moves one int type across a Parcel: writeToParcel emits it, and CREATOR.createFromParcel hands
 * the Parcel to the protected constructor, which reads it back.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跳传业绩详情
 */
public class DAchievementDetail implements Parcelable {

    private int type;

    /**
     * @param type 业绩类型
     */
    public DAchievementDetail(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    protected DAchievementDetail(Parcel in) {
        this.type = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the class, so it
     * must keep that name.
     */
    public static final Creator<DAchievementDetail> CREATOR = new Creator<DAchievementDetail>() {
        @Override
        public DAchievementDetail createFromParcel(Parcel source) {
            return new DAchievementDetail(source);
        }

        @Override
        public DAchievementDetail[] newArray(int size) {
            return new DAchievementDetail[size];
        }
    };
}
