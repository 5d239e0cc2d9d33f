/*
 * Carries an approval id string and an int notify value through a Parcel; the id comes from the
 * constructor and notify from setNotify, and both are written and read in that order.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跳传审批详情ID
 */
public class DApprovalDetailInfo implements Parcelable {
    private String approvalId;
    /**
     * Defaults to 0 when setNotify is never called, and only a value set before parcelling crosses
     * over.
     */
    private int notify;

    /**
     * 跳传审批详情ID
     * @param approvalId 审批ID
     */
    public DApprovalDetailInfo(String approvalId) {
        this.approvalId = approvalId;
    }

    public String getApprovalId() {
        return approvalId;
    }

    public int getNotify() {
        return notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.approvalId);
        dest.writeInt(this.notify);
    }

    /**
     * Reads the string before the int to mirror writeToParcel; swapping them would misread the
     * parcel.
     */
    protected DApprovalDetailInfo(Parcel in) {
        this.approvalId = in.readString();
        this.notify = in.readInt();
    }

    public static final Creator<DApprovalDetailInfo> CREATOR = new Creator<DApprovalDetailInfo>() {
        @Override
        public DApprovalDetailInfo createFromParcel(Parcel source) {
            return new DApprovalDetailInfo(source);
        }

        @Override
        public DApprovalDetailInfo[] newArray(int size) {
            return new DApprovalDetailInfo[size];
        }
    };
}
