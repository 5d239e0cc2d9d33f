/*
 * Wraps one category id string for passing through a Parcel; writeToParcel writes it, and the
 * protected constructor, reached via CREATOR, reads it back.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 审批模块列表
 */
public class DCategoryId implements Parcelable {

    private String categoryId;

    public DCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryId);
    }

    protected DCategoryId(Parcel in) {
        this.categoryId = in.readString();
    }

    public static final Creator<DCategoryId> CREATOR = new Creator<DCategoryId>() {
        @Override
        public DCategoryId createFromParcel(Parcel source) {
            return new DCategoryId(source);
        }

        // Used by Parcel code to allocate typed arrays; returns an array of nulls of the requested
        // size.
        @Override
        public DCategoryId[] newArray(int size) {
            return new DCategoryId[size];
        }
    };
}
