/*
 * Carries one notice's full details, including an annex string and an isOneself int, and
 * implements Parcelable so it can pass through an Android Parcel. writeToParcel writes the seven
 * fields with writeValue, and the protected Parcel constructor reads them back in identical order.
 * The format depends on that, because values are matched by position and not by name. CREATOR
 * connects Parcel to that constructor.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeDetail implements Parcelable {
    private String announcementId;
    private String title;
    private String content;
    private String annex;
    private String userName;
    private String createDate;
    /**
     * A plain int defaulting to 0. No range is enforced, and it is parceled as a boxed Integer.
     */
    private int isOneself;

    public NoticeDetail() {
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

    public String getAnnex() {
        return annex;
    }

    public void setAnnex(String annex) {
        this.annex = annex;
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

    public int getIsOneself() {
        return isOneself;
    }

    public void setIsOneself(int isOneself) {
        this.isOneself = isOneself;
    }

    /**
     * Reading out of order would put, for example, the annex value into content. The six strings
     * are read first, then the int.
     */
    protected NoticeDetail(Parcel in) {
        announcementId = (String) in.readValue(NoticeDetail.class.getClassLoader());
        title = (String) in.readValue(NoticeDetail.class.getClassLoader());
        content = (String) in.readValue(NoticeDetail.class.getClassLoader());
        annex = (String) in.readValue(NoticeDetail.class.getClassLoader());
        userName = (String) in.readValue(NoticeDetail.class.getClassLoader());
        createDate = (String) in.readValue(NoticeDetail.class.getClassLoader());
        // The Integer cast unboxes. Values written by writeToParcel come from a primitive, so this
        // read is never null for them.
        isOneself = (Integer) in.readValue(NoticeDetail.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(announcementId);
        dest.writeValue(title);
        dest.writeValue(content);
        dest.writeValue(annex);
        dest.writeValue(userName);
        dest.writeValue(createDate);
        dest.writeValue(isOneself);
    }

    @Override
    public int describeContents() {
        // Zero means none of the fields is a file descriptor.
        return 0;
    }

    public static final Creator<NoticeDetail> CREATOR = new Creator<NoticeDetail>() {
        @Override
        public NoticeDetail createFromParcel(Parcel in) {
            return new NoticeDetail(in);
        }

        @Override
        public NoticeDetail[] newArray(int size) {
            return new NoticeDetail[size];
        }
    };
}
