/*
 * Carries an approval type and an optional ApprovalDetailResult across a Parcel. The type is one
 * of the TYPE_ constants and comes from the constructor; the result is attached later with
 * setData. writeToParcel writes the int and then the result as a Serializable, and the Parcel
 * constructor reads them back in that order.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvolix.broker.model.entity.ApprovalDetailResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 审批录入跳传参数
 */
public class DApprovalInput implements Parcelable {

    /**
     * The twenty type codes run from 1 to 20, each distinct; the constructor does not check that
     * its argument is one of them.
     */
    public static final int TYPE_LEAVE = 1;
    public static final int TYPE_BUSINESS_TRIP = 2;
    public static final int TYPE_GO_OUT = 3;
    public static final int TYPE_OVERTIME = 4;
    public static final int TYPE_REIMBURSEMENT = 5;
    public static final int TYPE_FILE = 6;
    public static final int TYPE_PROCUREMENT = 7;
    public static final int TYPE_CHARGE = 8;
    public static final int TYPE_PAYMENT = 9;
    public static final int TYPE_IN_CHAPTER = 10;
    public static final int TYPE_USE_THE_CAR = 11;
    public static final int TYPE_LEAVE_OFFICE = 12;
    public static final int TYPE_ENTRY_OFFICE = 13;
    public static final int TYPE_CHANGE_DEPARTMENT = 14;
    public static final int TYPE_JOB_PROMOTION = 15;
    public static final int TYPE_JOB_DEMOTION = 16;
    public static final int TYPE_SPECIAL_REQUEST = 17;
    public static final int TYPE_ENSURE_COLLECTION = 18;
    public static final int TYPE_CLINCH_REPORT = 19;
    public static final int TYPE_MEETINGS = 20;

    @Retention(RetentionPolicy.SOURCE)
    @interface ApprovalType {

    }

    private int type;

    /**
     * Unset until setData runs; it must be assigned before the object is parcelled for it to
     * travel.
     */
    private ApprovalDetailResult data;

    public ApprovalDetailResult getData() {
        return data;
    }

    public void setData(ApprovalDetailResult data) {
        this.data = data;
    }

    public DApprovalInput(int type) {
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
        // ApprovalDetailResult goes through Java serialization as a Serializable, not a
        // Parcelable, so the receiver gets a new deserialized instance rather than the sender's
        // object.
        dest.writeSerializable(this.data);
    }

    protected DApprovalInput(Parcel in) {
        this.type = in.readInt();
        this.data = (ApprovalDetailResult) in.readSerializable();
    }

    public static final Creator<DApprovalInput> CREATOR = new Creator<DApprovalInput>() {
        @Override
        public DApprovalInput createFromParcel(Parcel source) {
            return new DApprovalInput(source);
        }

        @Override
        public DApprovalInput[] newArray(int size) {
            return new DApprovalInput[size];
        }
    };
}
