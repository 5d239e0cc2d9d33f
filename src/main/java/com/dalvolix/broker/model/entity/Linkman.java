/*
 * Holds one contact's string fields plus a checked flag, and implements Android's Parcelable so a
 * Linkman can be passed between components in a Parcel. writeToParcel writes all nine fields with
 * writeValue in a fixed order, and the Parcel constructor reads them back in that same order, so
 * the two lists must change together. The CREATOR field is how Parcel rebuilds instances through
 * that constructor.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Linkman implements Parcelable {
    private String userId;
    private String realName;
    private String nickName;
    private String headIcon;
    private String imId;
    private String mobile;
    private String roleName;
    private String letter;
    /**
     * A plain boolean, so it is false after the no-arg constructor and stays false until
     * setChecked is called; it is parceled as a boxed Boolean.
     */
    private boolean isChecked;

    public Linkman() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Reads values by position: each readValue returns the next value written, so the ninth read
     * matches the ninth write in writeToParcel. Strings may come back null, since writeValue
     * accepts null.
     */
    protected Linkman(Parcel in) {
        userId = (String) in.readValue(Linkman.class.getClassLoader());
        realName = (String) in.readValue(Linkman.class.getClassLoader());
        nickName = (String) in.readValue(Linkman.class.getClassLoader());
        headIcon = (String) in.readValue(Linkman.class.getClassLoader());
        imId = (String) in.readValue(Linkman.class.getClassLoader());
        mobile = (String) in.readValue(Linkman.class.getClassLoader());
        roleName = (String) in.readValue(Linkman.class.getClassLoader());
        letter = (String) in.readValue(Linkman.class.getClassLoader());
        // The cast unboxes a Boolean. writeToParcel always writes the primitive boxed, so a Parcel
        // it produced never yields null here.
        isChecked = (Boolean) in.readValue(Linkman.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userId);
        dest.writeValue(realName);
        dest.writeValue(nickName);
        dest.writeValue(headIcon);
        dest.writeValue(imId);
        dest.writeValue(mobile);
        dest.writeValue(roleName);
        dest.writeValue(letter);
        dest.writeValue(isChecked);
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Parcel looks up this public static field by the name CREATOR, and newArray lets it build
     * typed Linkman arrays.
     */
    public static final Creator<Linkman> CREATOR = new Creator<Linkman>() {
        @Override
        public Linkman createFromParcel(Parcel in) {
            return new Linkman(in);
        }

        @Override
        public Linkman[] newArray(int size) {
            return new Linkman[size];
        }
    };
}
