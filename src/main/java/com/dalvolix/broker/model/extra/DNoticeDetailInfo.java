/*
 * Immutable holder for a notice id passed as a Parcelable. The id is written as one string and
 * read back by the protected constructor through CREATOR.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知详情
 */

public class DNoticeDetailInfo implements Parcelable {

    private String noticeId;

    public DNoticeDetailInfo(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeId() {
        return noticeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.noticeId);
    }

    protected DNoticeDetailInfo(Parcel in) {
        // Reads the single string that writeToParcel wrote; an id that was null comes back as
        // null.
        this.noticeId = in.readString();
    }

    public static final Creator<DNoticeDetailInfo> CREATOR = new Creator<DNoticeDetailInfo>() {
        @Override
        public DNoticeDetailInfo createFromParcel(Parcel source) {
            return new DNoticeDetailInfo(source);
        }

        @Override
        public DNoticeDetailInfo[] newArray(int size) {
            return new DNoticeDetailInfo[size];
        }
    };
}
