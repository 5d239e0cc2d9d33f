/*
 * Carries a multi-select flag, a send-card flag and a list of ids to filter through a Parcel. Each
 * constructor sets either the multi flag or the list, and the rest come from setters.
 * writeToParcel writes the two flags as bytes and then the list, and the Parcel constructor reads
 * them back in that order.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 联系人列表跳传参数
 */
public class DLinkmanList implements Parcelable {

    private boolean isMulti;
    private boolean isSendCard;
    private List<String> filterIdList;

    /**
     * @param isMulti 是否多选模式
     */
    public DLinkmanList(boolean isMulti) {
        // filterIdList stays null and isSendCard false after this constructor unless their setters
        // are called.
        this.isMulti = isMulti;
    }

    /**
     * @param filterIdList 过滤的 ID 列表
     */
    public DLinkmanList(List<String> filterIdList) {
        // isMulti and isSendCard both stay false after this constructor until set.
        this.filterIdList = filterIdList;
    }

    public boolean isMulti() {
        return isMulti;
    }

    public void setMulti(boolean multi) {
        this.isMulti = multi;
    }

    public List<String> getFilterIdList() {
        return this.filterIdList;
    }

    public boolean isSendCard() {
        return isSendCard;
    }

    public void setSendCard(boolean sendCard) {
        isSendCard = sendCard;
    }

    public void setFilterIdList(List<String> filterIdList) {
        this.filterIdList = filterIdList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isMulti ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSendCard ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.filterIdList);
    }

    protected DLinkmanList(Parcel in) {
        this.isMulti = in.readByte() != 0;
        this.isSendCard = in.readByte() != 0;
        // A fresh ArrayList is built here, or null if a null list was written.
        this.filterIdList = in.createStringArrayList();
    }

    public static final Creator<DLinkmanList> CREATOR = new Creator<DLinkmanList>() {
        @Override
        public DLinkmanList createFromParcel(Parcel source) {
            return new DLinkmanList(source);
        }

        @Override
        public DLinkmanList[] newArray(int size) {
            return new DLinkmanList[size];
        }
    };
}
