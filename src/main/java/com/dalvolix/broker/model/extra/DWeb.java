/*
 * Describes a web page to open: its title, URL, a related id, whether sharing is offered, and the
 * DShareInfo to share. The short constructor sets only the title and URL; the long one sets the
 * rest as well. writeToParcel stores the strings and the flag, then nests the share object with
 * writeParcelable, and the Parcel constructor reads them back in the same order.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

public class DWeb implements Parcelable {

    /**
     * 界面标题
     */
    private String title;
    /**
     * webUrl访问地址
     */
    private String url;
    /**
     * id标识
     */
    private String relationId;
    /**
     * 是否开启分享
     */
    private boolean isShowShare;
    /**
     * 分享对象
     */
    private DShareInfo shareInfo;

    /**
     * relationId and shareInfo stay null and isShowShare stays false, so a page built this way
     * carries no share data.
     */
    public DWeb(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public DWeb(String relationId, String title, String url, boolean isShowShare, DShareInfo shareInfo) {
        this.relationId = relationId;
        this.title = title;
        this.url = url;
        this.isShowShare = isShowShare;
        this.shareInfo = shareInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returned as stored; unlike DShareInfo.getLink, no base address is prepended.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public boolean isShowShare() {
        return isShowShare;
    }

    public void setShowShare(boolean showShare) {
        isShowShare = showShare;
    }

    public DShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(DShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.relationId);
        dest.writeByte(this.isShowShare ? (byte) 1 : (byte) 0);
        // writeParcelable records the class name before the object's data and writes a null marker
        // when shareInfo is null, so a page without share data still parcels.
        dest.writeParcelable(this.shareInfo, flags);
    }

    protected DWeb(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.relationId = in.readString();
        this.isShowShare = in.readByte() != 0;
        // DShareInfo's class loader lets readParcelable resolve the stored class name; a null
        // marker yields null.
        this.shareInfo = in.readParcelable(DShareInfo.class.getClassLoader());
    }

    public static final Creator<DWeb> CREATOR = new Creator<DWeb>() {
        @Override
        public DWeb createFromParcel(Parcel source) {
            return new DWeb(source);
        }

        @Override
        public DWeb[] newArray(int size) {
            return new DWeb[size];
        }
    };
}
