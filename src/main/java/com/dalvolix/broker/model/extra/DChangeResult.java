/*
 * Carries one boolean through a Parcel by encoding it as a byte; setCancelResult can still change
 * it before parcelling.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

public class DChangeResult implements Parcelable {
    private boolean isCancelResult;

    /**
     * @param isCancelResult 是否为撤回申请的请求
     */
    public DChangeResult(boolean isCancelResult) {
        this.isCancelResult = isCancelResult;
    }

    public boolean isCancelResult() {
        return isCancelResult;
    }

    public void setCancelResult(boolean cancelResult) {
        isCancelResult = cancelResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the flag as byte 1 or 0, which the Parcel constructor decodes.
        dest.writeByte(this.isCancelResult ? (byte) 1 : (byte) 0);
    }

    protected DChangeResult(Parcel in) {
        // Any nonzero byte reads as true, so only 0 gives false; a written 1 round-trips to true.
        this.isCancelResult = in.readByte() != 0;
    }

    public static final Creator<DChangeResult> CREATOR = new Creator<DChangeResult>() {
        @Override
        public DChangeResult createFromParcel(Parcel source) {
            return new DChangeResult(source);
        }

        @Override
        public DChangeResult[] newArray(int size) {
            return new DChangeResult[size];
        }
    };
}
