/*
 * A Parcelable bean of eight string fields naming a user and a department together with a type,
 * amount, proportion and reason, so it can travel in intents and bundles. The Parcel constructor
 * reads the fields back in the exact order writeToParcel writes them, and CREATOR is the hook
 * Android uses to rebuild instances. The no-argument constructor and the setters serve code that
 * fills it field by field.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AchievementSplit implements Parcelable {
    private String userId;
    private String userName;
    private String departmentId;
    private String departmentName;
    private String type;
    /**
     * Amount and proportion are strings too, so no number format is checked here.
     */
    private String amount;
    private String proportion;
    private String reason;

    /**
     * Leaves every field null.
     */
    public AchievementSplit() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Reads must match writeToParcel one for one; a new field must be added at the same place in
     * both, or every later field shifts.
     */
    protected AchievementSplit(Parcel in) {
        // readValue gives back null for a written null, so unset fields come through the round
        // trip as null.
        userId = (String) in.readValue(AchievementSplit.class.getClassLoader());
        userName = (String) in.readValue(AchievementSplit.class.getClassLoader());
        departmentId = (String) in.readValue(AchievementSplit.class.getClassLoader());
        departmentName = (String) in.readValue(AchievementSplit.class.getClassLoader());
        type = (String) in.readValue(AchievementSplit.class.getClassLoader());
        amount = (String) in.readValue(AchievementSplit.class.getClassLoader());
        proportion = (String) in.readValue(AchievementSplit.class.getClassLoader());
        reason = (String) in.readValue(AchievementSplit.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so null strings can be written.
        dest.writeValue(userId);
        dest.writeValue(userName);
        dest.writeValue(departmentId);
        dest.writeValue(departmentName);
        dest.writeValue(type);
        dest.writeValue(amount);
        dest.writeValue(proportion);
        dest.writeValue(reason);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<AchievementSplit> CREATOR = new Creator<AchievementSplit>() {
        @Override
        public AchievementSplit createFromParcel(Parcel in) {
            return new AchievementSplit(in);
        }

        @Override
        public AchievementSplit[] newArray(int size) {
            // The array starts filled with nulls.
            return new AchievementSplit[size];
        }
    };
}
