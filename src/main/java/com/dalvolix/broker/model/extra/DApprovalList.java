/*
 * Sends an int state and three strings, examine type, approval id and start time, through a
 * Parcel; all four are set only by the constructor and are written and read in that fixed order.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

public class DApprovalList implements Parcelable {

    private int state;
    private String examineType;
    private String approvalId;
    /**
     * Kept as a string and not parsed here; its format is whatever the caller supplies.
     */
    private String startTime;

    public DApprovalList(int state, String examineType, String approvalId, String startTime) {
        this.state = state;
        this.examineType = examineType;
        this.approvalId = approvalId;
        this.startTime = startTime;
    }

    public int getState() {
        return state;
    }

    public String getExamineType() {
        return examineType;
    }

    public String getApprovalId() {
        return approvalId;
    }

    public String getStartTime() {
        return startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state);
        dest.writeString(this.examineType);
        dest.writeString(this.approvalId);
        dest.writeString(this.startTime);
    }

    /**
     * The three strings share one type, so a mismatch between this read order and writeToParcel
     * would not fail but would silently swap values, for example putting the approval id into
     * examineType.
     */
    protected DApprovalList(Parcel in) {
        this.state = in.readInt();
        this.examineType = in.readString();
        this.approvalId = in.readString();
        this.startTime = in.readString();
    }

    public static final Creator<DApprovalList> CREATOR = new Creator<DApprovalList>() {
        @Override
        public DApprovalList createFromParcel(Parcel source) {
            return new DApprovalList(source);
        }

        @Override
        public DApprovalList[] newArray(int size) {
            return new DApprovalList[size];
        }
    };
}
