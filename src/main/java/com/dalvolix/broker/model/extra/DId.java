/*
 * Wraps one nullable id string so it can travel through an Android Parcel; writeToParcel writes
 * that single value and the Parcel constructor, reached through CREATOR, reads it back.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

public class DId implements Parcelable {
    private String id;

    public DId() {
    }

    public DId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    protected DId(Parcel in) {
        id = (String) in.readValue(DId.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static final field by its name when rebuilding a DId from a
     * Parcel, so it must keep both the name and the modifiers.
     */
    public static final Creator<DId> CREATOR = new Creator<DId>() {
        @Override
        public DId createFromParcel(Parcel in) {
            return new DId(in);
        }

        @Override
        public DId[] newArray(int size) {
            return new DId[size];
        }
    };
}
