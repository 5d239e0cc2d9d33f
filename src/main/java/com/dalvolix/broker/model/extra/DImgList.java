/*
 * Carries a list of image strings and a current index through a Parcel; the index is written first
 * as an int, then the list as a string list, and both are read back in the same order.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 多张图片浏览跳传参数
 */
public class DImgList implements Parcelable {

    private int index;
    private List<String> imgList;

    /**
     * 多张图片浏览跳传参数（默认索引0）
     * @param imgList 图片列表
     */
    public DImgList(List<String> imgList) {
        // index is not assigned here, so it keeps Java's default of 0.
        this.imgList = imgList;
    }

    /**
     * 多张图片浏览跳传参数
     * @param index 当前索引
     * @param imgList 图片列表
     */
    public DImgList(int index, List<String> imgList) {
        this.index = index;
        this.imgList = imgList;
    }

    public int getIndex() {
        return index;
    }

    public List<String> getImgList() {
        return imgList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeStringList(this.imgList);
    }

    protected DImgList(Parcel in) {
        this.index = in.readInt();
        // Builds a new ArrayList, so the receiver's list is a fresh copy, not the sender's
        // instance.
        this.imgList = in.createStringArrayList();
    }

    public static final Creator<DImgList> CREATOR = new Creator<DImgList>() {
        @Override
        public DImgList createFromParcel(Parcel source) {
            return new DImgList(source);
        }

        @Override
        public DImgList[] newArray(int size) {
            return new DImgList[size];
        }
    };
}
