/*
 * Carries a single int state through an Android Parcel: writeToParcel writes it, and the Parcel
 * constructor, reached through CREATOR, reads it back.
 */
package com.dalvolix.broker.model.event;

import android.os.Parcel;
import android.os.Parcelable;

public class DTaskList implements Parcelable {

    private int state;

    /**
     * 任务跳传参
     * @param state 任务状态
     */
    public DTaskList(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; with one int the order is trivial,
     * but it must be kept if fields are added.
     */
    protected DTaskList(Parcel in) {
        this.state = in.readInt();
    }

    public static final Creator<DTaskList> CREATOR = new Creator<DTaskList>() {
        @Override
        public DTaskList createFromParcel(Parcel source) {
            return new DTaskList(source);
        }

        @Override
        public DTaskList[] newArray(int size) {
            return new DTaskList[size];
        }
    };
}
