/*
 * Summarises one report for a list entry: identification and type, author and date, the work and
 * plan texts, a read flag and an unread-comment count. It implements Parcelable. writeToParcel
 * writes the nine fields through Parcel.writeValue in declaration order, and CREATOR rebuilds an
 * instance through the protected Parcel constructor, which reads them back in the same order. The
 * no-argument constructor leaves every field at its default for the setters to fill.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Report implements Parcelable {
    private String reportId;
    private int reportType;
    private String reportTypeName;
    private String userName;
    private String createDate;
    private String work;
    private String plan;
    private int isRead;
    private int unReadCommentNum;

    public Report() {
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getReportTypeName() {
        return reportTypeName;
    }

    public void setReportTypeName(String reportTypeName) {
        this.reportTypeName = reportTypeName;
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

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getUnReadCommentNum() {
        return unReadCommentNum;
    }

    public void setUnReadCommentNum(int unReadCommentNum) {
        this.unReadCommentNum = unReadCommentNum;
    }

    /**
     * Each int field was boxed to Integer by writeValue, so the Integer cast and auto-unboxing
     * here match what was written. The sequence of reads must mirror writeToParcel field for
     * field. A field added to one method must be added to the other at the same position, or every
     * later value lands in the wrong variable.
     */
    protected Report(Parcel in) {
        reportId = (String) in.readValue(Report.class.getClassLoader());
        reportType = (Integer) in.readValue(Report.class.getClassLoader());
        reportTypeName = (String) in.readValue(Report.class.getClassLoader());
        userName = (String) in.readValue(Report.class.getClassLoader());
        createDate = (String) in.readValue(Report.class.getClassLoader());
        work = (String) in.readValue(Report.class.getClassLoader());
        plan = (String) in.readValue(Report.class.getClassLoader());
        isRead = (Integer) in.readValue(Report.class.getClassLoader());
        unReadCommentNum = (Integer) in.readValue(Report.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(reportId);
        dest.writeValue(reportType);
        dest.writeValue(reportTypeName);
        dest.writeValue(userName);
        dest.writeValue(createDate);
        dest.writeValue(work);
        dest.writeValue(plan);
        dest.writeValue(isRead);
        dest.writeValue(unReadCommentNum);
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework uses this to rebuild single instances, and to allocate arrays of them,
     * when reading from a Parcel.
     */
    public static final Creator<Report> CREATOR = new Creator<Report>() {
        @Override
        public Report createFromParcel(Parcel in) {
            return new Report(in);
        }

        @Override
        public Report[] newArray(int size) {
            return new Report[size];
        }
    };
}
