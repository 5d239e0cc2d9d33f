/*
 * Immutable wrapper for a project id string passed as a Parcelable. writeToParcel stores the
 * string, and CREATOR rebuilds the object through the protected Parcel constructor.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * id标识，项目标识
 */

public class DProjectId implements Parcelable {

    private String projectId;

    public DProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.projectId);
    }

    protected DProjectId(Parcel in) {
        // A null id is kept as null, since Parcel returns null from readString where null was
        // written.
        this.projectId = in.readString();
    }

    public static final Creator<DProjectId> CREATOR = new Creator<DProjectId>() {
        @Override
        public DProjectId createFromParcel(Parcel source) {
            return new DProjectId(source);
        }

        @Override
        public DProjectId[] newArray(int size) {
            return new DProjectId[size];
        }
    };
}
