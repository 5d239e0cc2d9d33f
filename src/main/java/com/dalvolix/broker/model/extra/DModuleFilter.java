/*
 * Carries one ApprovalHandleType across an Android Parcel. The public constructor or the setter
 * stores it, writeToParcel writes it, and CREATOR rebuilds the object through the protected Parcel
 * constructor.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvolix.broker.model.entity.ApprovalHandleType;

/**
 * 组合模块，筛选项数据
 */

public class DModuleFilter implements Parcelable {

    /**
     * Can change after construction through setLastSelected. It may be null, because
     * writeParcelable and readParcelable both carry a null value.
     */
    private ApprovalHandleType lastSelected;

    public DModuleFilter(ApprovalHandleType lastSelected) {
        this.lastSelected = lastSelected;
    }

    public ApprovalHandleType getLastSelected() {
        return lastSelected;
    }

    public void setLastSelected(ApprovalHandleType lastSelected) {
        this.lastSelected = lastSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.lastSelected, flags);
    }

    protected DModuleFilter(Parcel in) {
        // Uses ApprovalHandleType's class loader so that readParcelable can resolve the class name
        // that writeParcelable stored before the data.
        this.lastSelected = in.readParcelable(ApprovalHandleType.class.getClassLoader());
    }

    public static final Creator<DModuleFilter> CREATOR = new Creator<DModuleFilter>() {
        @Override
        public DModuleFilter createFromParcel(Parcel source) {
            return new DModuleFilter(source);
        }

        @Override
        public DModuleFilter[] newArray(int size) {
            return new DModuleFilter[size];
        }
    };
}
