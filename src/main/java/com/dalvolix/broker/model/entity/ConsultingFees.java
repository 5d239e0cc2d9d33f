/*
 * Holds a user name and a fee, both strings, and can travel through an Android Parcel.
 * writeToParcel writes the name and then the fee, and the Parcel constructor, reached through
 * CREATOR, reads them back in that order.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsultingFees implements Parcelable {
    private String userName;
    /**
     * The fee is a string, so no arithmetic or rounding happens here, and callers must parse it if
     * they need a number.
     */
    private String fee;

    public ConsultingFees() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    /**
     * Each readValue returns a String or null, because writeValue tagged every value it wrote, a
     * null one included.
     */
    protected ConsultingFees(Parcel in) {
        userName = (String) in.readValue(ConsultingFees.class.getClassLoader());
        fee = (String) in.readValue(ConsultingFees.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userName);
        dest.writeValue(fee);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConsultingFees> CREATOR = new Creator<ConsultingFees>() {
        @Override
        public ConsultingFees createFromParcel(Parcel in) {
            return new ConsultingFees(in);
        }

        @Override
        public ConsultingFees[] newArray(int size) {
            return new ConsultingFees[size];
        }
    };
}
