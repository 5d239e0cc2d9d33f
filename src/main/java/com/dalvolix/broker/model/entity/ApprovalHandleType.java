/*
 * Carries one approval handling type (id, parent id, name, code, key and a checked flag) and can
 * travel through an Android Parcel, for example inside an Intent or Bundle. writeToParcel writes
 * the six fields in declaration order. The protected Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so both lists must always change together.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ApprovalHandleType implements Parcelable {
    private String id;
    private String parentId;
    private String name;
    private String code;
    private String key;
    /**
     * Selection state is kept with the data and is written like the other fields, so it survives
     * parceling.
     */
    private boolean isChecked;

    public ApprovalHandleType() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Each readValue uses this class's loader and returns the String written earlier or null,
     * because writeValue records a type tag before every value, a null one included.
     */
    protected ApprovalHandleType(Parcel in) {
        id = (String) in.readValue(ApprovalHandleType.class.getClassLoader());
        parentId = (String) in.readValue(ApprovalHandleType.class.getClassLoader());
        name = (String) in.readValue(ApprovalHandleType.class.getClassLoader());
        code = (String) in.readValue(ApprovalHandleType.class.getClassLoader());
        key = (String) in.readValue(ApprovalHandleType.class.getClassLoader());
        // writeValue boxed the boolean to a Boolean, so the cast and unboxing restore it. Reading
        // it before the five strings would shift every value into the wrong field.
        isChecked = (Boolean) in.readValue(ApprovalHandleType.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(parentId);
        dest.writeValue(name);
        dest.writeValue(code);
        dest.writeValue(key);
        dest.writeValue(isChecked);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android looks this field up by name to rebuild instances, and newArray supplies typed arrays
     * when an array of them is parcelled.
     */
    public static final Creator<ApprovalHandleType> CREATOR = new Creator<ApprovalHandleType>() {
        @Override
        public ApprovalHandleType createFromParcel(Parcel in) {
            return new ApprovalHandleType(in);
        }

        @Override
        public ApprovalHandleType[] newArray(int size) {
            return new ApprovalHandleType[size];
        }
    };
}
