/*
 * Immutable pair of a stick-top flag and an account string, passed as a Parcelable. The flag is
 * written as a byte and the account as a string, then read back in that order through CREATOR.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 进入单聊数据
 */

public class DSingleChatInfo implements Parcelable {

    /**
     * 是否置顶
     */
    private boolean isStickTop;
    private String account;

    public DSingleChatInfo(boolean isStickTop, String account) {
        this.isStickTop = isStickTop;
        this.account = account;
    }

    public boolean isStickTop() {
        return isStickTop;
    }

    public String getAccount() {
        return account;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // true is encoded as 1 and false as 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isStickTop ? (byte) 1 : (byte) 0);
        dest.writeString(this.account);
    }

    protected DSingleChatInfo(Parcel in) {
        this.isStickTop = in.readByte() != 0;
        // Read after the flag byte to match the write order; an account that was null comes back
        // as null.
        this.account = in.readString();
    }

    public static final Creator<DSingleChatInfo> CREATOR = new Creator<DSingleChatInfo>() {
        @Override
        public DSingleChatInfo createFromParcel(Parcel source) {
            return new DSingleChatInfo(source);
        }

        @Override
        public DSingleChatInfo[] newArray(int size) {
            return new DSingleChatInfo[size];
        }
    };
}
