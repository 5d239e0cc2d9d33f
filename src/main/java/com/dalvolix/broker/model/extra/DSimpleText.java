/*
 * Holds a title and a content string and moves them through an Android Parcel: writeToParcel
 * writes title, then content, and the Parcel constructor, which CREATOR calls, reads them back in
 * that same order.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

public class DSimpleText implements Parcelable {
    private String title;
    private String content;

    public DSimpleText() {
    }

    public DSimpleText(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    protected DSimpleText(Parcel in) {
        // Reads must follow the write order in writeToParcel; swapping these two lines would put
        // the content into title and the title into content, with no error raised.
        title = (String) in.readValue(DSimpleText.class.getClassLoader());
        content = (String) in.readValue(DSimpleText.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(title);
        dest.writeValue(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to unparcel instances, and newArray gives
     * an array of nulls of the requested size.
     */
    public static final Creator<DSimpleText> CREATOR = new Creator<DSimpleText>() {
        @Override
        public DSimpleText createFromParcel(Parcel in) {
            return new DSimpleText(in);
        }

        @Override
        public DSimpleText[] newArray(int size) {
            return new DSimpleText[size];
        }
    };
}
