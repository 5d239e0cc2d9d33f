/*
 * Passes one int type through a Parcel; the value set in the constructor is written by
 * writeToParcel and read back by the protected Parcel constructor via CREATOR.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 物料类型跳传参数
 */
public class DMaterialType implements Parcelable {

    /**
     * No range check is done, so any int is accepted and carried unchanged.
     */
    private int type;

    /**
     * 支持相应类型跳转至选取素材页
     * @param type 物料类型
     */
    public DMaterialType(int type) {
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

    protected DMaterialType(Parcel in) {
        this.type = in.readInt();
    }

    public static final Creator<DMaterialType> CREATOR = new Creator<DMaterialType>() {
        @Override
        public DMaterialType createFromParcel(Parcel source) {
            return new DMaterialType(source);
        }

        @Override
        public DMaterialType[] newArray(int size) {
            return new DMaterialType[size];
        }
    };
}
