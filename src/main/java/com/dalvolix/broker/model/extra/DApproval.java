/*
 * Parcels a single tab index: the int written in writeToParcel is read back first and only by the
 * Parcel constructor.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 审批模块跳传
 */
public class DApproval implements Parcelable {

    /**
     * No range check is done here; the value is stored as given.
     */
    private int tab;

    /**
     * @param tab tab 索引
     */
    public DApproval(int tab) {
        this.tab = tab;
    }

    public int getTab() {
        return tab;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tab);
    }

    /**
     * If more fields are added, read them here in exactly the order writeToParcel writes them.
     */
    protected DApproval(Parcel in) {
        this.tab = in.readInt();
    }

    public static final Creator<DApproval> CREATOR = new Creator<DApproval>() {
        @Override
        public DApproval createFromParcel(Parcel source) {
            return new DApproval(source);
        }

        @Override
        public DApproval[] newArray(int size) {
            return new DApproval[size];
        }
    };
}
