/*
 * Holds one user found by a search: a user id, a real name, an icon and an IM id, all as strings.
 * It implements Parcelable so a result can be handed between components. writeToParcel and the
 * Parcel constructor move the four fields in the same fixed order, and CREATOR connects that
 * constructor to the framework.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchUserResult implements Parcelable {
    private String userId;
    private String realName;
    private String headIcon;
    private String imId;

    public SearchUserResult() {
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

    /**
     * Every field is a String, so no boxed primitive is involved in these casts. A null written
     * for any field reads back as null. Keep this order matched to writeToParcel.
     */
    protected SearchUserResult(Parcel in) {
        userId = (String) in.readValue(SearchUserResult.class.getClassLoader());
        realName = (String) in.readValue(SearchUserResult.class.getClassLoader());
        headIcon = (String) in.readValue(SearchUserResult.class.getClassLoader());
        imId = (String) in.readValue(SearchUserResult.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userId);
        dest.writeValue(realName);
        dest.writeValue(headIcon);
        dest.writeValue(imId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchUserResult> CREATOR = new Creator<SearchUserResult>() {
        @Override
        public SearchUserResult createFromParcel(Parcel in) {
            return new SearchUserResult(in);
        }

        @Override
        public SearchUserResult[] newArray(int size) {
            return new SearchUserResult[size];
        }
    };
}
