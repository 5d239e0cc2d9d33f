/*
 * Wraps an int notification type so it can travel as a Parcelable. The value is fixed at
 * construction and round-trips as one int.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

public class DNotify implements Parcelable {

    private int notifyType;

    public DNotify(int notifyType) {
        this.notifyType = notifyType;
    }

    public int getNotifyType() {
        return notifyType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.notifyType);
    }

    protected DNotify(Parcel in) {
        // Reads the int from the same slot writeToParcel used; any value, including zero or a
        // negative number, comes back unchanged.
        this.notifyType = in.readInt();
    }

    public static final Creator<DNotify> CREATOR = new Creator<DNotify>() {
        @Override
        public DNotify createFromParcel(Parcel source) {
            return new DNotify(source);
        }

        @Override
        public DNotify[] newArray(int size) {
            return new DNotify[size];
        }
    };
}
