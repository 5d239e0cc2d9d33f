/*
 * Holds the data for a share (id, title, cover, link, content) and travels as a Parcelable,
 * including inside DWeb. The link and content getters adjust the value on read. writeToParcel
 * stores the raw fields in a fixed order that the Parcel constructor reads back.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分享信息对象
 */

public class DShareInfo implements Parcelable {

    private String id;
    private String title;
    private String cover;
    private String link;
    private String content;

    /**
     * The parameter order (id, title, content, cover, link) differs from the parcel order (id,
     * title, cover, link, content).
     */
    public DShareInfo(String id, String title, String content, String cover, String link) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.cover = cover;
        this.link = link;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLink() {
        // A link that does not begin with "http" gets a fixed base address prepended; for example,
        // "share/7" becomes the base followed by "share/7". The field itself is overwritten, so
        // later calls and writeToParcel see the prefixed value, and a second call adds no second
        // prefix. Links starting with "http" or "https" pass through unchanged. link must be
        // non-null here.
        if (!link.startsWith("http")) {
            link = "http://api.example/" + link;
        }
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getContent() {
        // Returns at most the first 50 characters; for example, an 80-character text yields
        // characters 0 to 49. The field is not changed, so the full text is still parcelled.
        // content must be non-null.
        return !content.isEmpty() && content.length() > 50 ? content.substring(0, 50) : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, title, cover, link, content must match the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeString(this.link);
        dest.writeString(this.content);
    }

    protected DShareInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.cover = in.readString();
        this.link = in.readString();
        this.content = in.readString();
    }

    public static final Creator<DShareInfo> CREATOR = new Creator<DShareInfo>() {
        @Override
        public DShareInfo createFromParcel(Parcel source) {
            return new DShareInfo(source);
        }

        @Override
        public DShareInfo[] newArray(int size) {
            return new DShareInfo[size];
        }
    };
}
