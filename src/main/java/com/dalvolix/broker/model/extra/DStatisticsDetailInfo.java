/*
 * Read-only carrier of an int status and a date string, parcelled as the int followed by the
 * string. The date is kept as text, so any formatting or parsing is left to the code that reads
 * it.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 统计详情界面数据
 */

public class DStatisticsDetailInfo implements Parcelable {

    /**
     * 状态
     */
    private int status;
    /**
     * 日期
     */
    private String date;

    public DStatisticsDetailInfo(int status, String date) {
        this.status = status;
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.date);
    }

    protected DStatisticsDetailInfo(Parcel in) {
        // Reads the int first and then the string, mirroring writeToParcel; swapping either side
        // would misread both values.
        this.status = in.readInt();
        this.date = in.readString();
    }

    public static final Creator<DStatisticsDetailInfo> CREATOR = new Creator<DStatisticsDetailInfo>() {
        @Override
        public DStatisticsDetailInfo createFromParcel(Parcel source) {
            return new DStatisticsDetailInfo(source);
        }

        @Override
        public DStatisticsDetailInfo[] newArray(int size) {
            return new DStatisticsDetailInfo[size];
        }
    };
}
