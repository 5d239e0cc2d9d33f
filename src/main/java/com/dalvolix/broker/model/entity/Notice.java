/*
 * Carries one notice's text fields and two int flags, and implements Parcelable so it can travel
 * in an Android Parcel. writeToParcel and the Parcel constructor walk the same seven fields in the
 * same order. Adding, removing or reordering a field in one without the other makes later values
 * land in the wrong fields or fail their casts.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Notice implements Parcelable {
    private String announcementId;
    private String title;
    private String content;
    private String userName;
    private String createDate;
    /**
     * Both ints start at 0 and are parceled boxed as Integer. The class gives them no fixed range.
     */
    private int isImg;
    private int isRead;

    public Notice() {
    }

    public String getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getIsImg() {
        return isImg;
    }

    public void setIsImg(int isImg) {
        this.isImg = isImg;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * Each readValue consumes the next value in write order. The first five casts accept null
     * strings.
     */
    protected Notice(Parcel in) {
        announcementId = (String) in.readValue(Notice.class.getClassLoader());
        title = (String) in.readValue(Notice.class.getClassLoader());
        content = (String) in.readValue(Notice.class.getClassLoader());
        userName = (String) in.readValue(Notice.class.getClassLoader());
        createDate = (String) in.readValue(Notice.class.getClassLoader());
        // Unboxing the Integer works for parcels made by writeToParcel, which boxes the primitive
        // int and so never writes null.
        isImg = (Integer) in.readValue(Notice.class.getClassLoader());
        isRead = (Integer) in.readValue(Notice.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(announcementId);
        dest.writeValue(title);
        dest.writeValue(content);
        dest.writeValue(userName);
        dest.writeValue(createDate);
        dest.writeValue(isImg);
        dest.writeValue(isRead);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The required public static CREATOR, which Parcel uses to call the protected constructor and
     * to allocate Notice arrays.
     */
    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel in) {
            return new Notice(in);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };
}
