/*
 * Holds the full view of one report. It has the header fields of a list entry plus author details,
 * extra texts, a reason with its time, two int flags, and three lists: the comments, the users who
 * have read the report, and those who have not. It is passed between components as a Parcelable.
 * writeToParcel sends eighteen values through Parcel.writeValue, and the protected constructor
 * reads them back in the same order. The list elements are the two nested Serializable types,
 * which is what lets writeValue encode each element inside a list.
 */
package com.dalvolix.broker.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

public class ReportDetail implements Parcelable {
    private String reportId;
    private int reportType;
    private String reportTypeName;
    private String userName;
    private String headIcon;
    private String roleName;
    private String createDate;
    private String work;
    private String plan;
    private String other;
    /**
     * Any of these string fields may be null. writeValue and readValue carry a null through the
     * parcel unchanged.
     */
    private String picture;
    private String reason;
    private String reasonTime;
    /**
     * These two flags are ints, not booleans. They travel as boxed Integers through the parcel and
     * stay 0 on a bean built with the no-argument constructor until set.
     */
    private int isAllowComment;
    private int isOneself;
    /**
     * The lists are stored by reference. The getters return, and the setters keep, the caller's
     * own list object, so a change made through either side is seen by the other.
     */
    private List<ReportComment> commentList;
    private List<ReadUser> readList;
    private List<ReadUser> unReadList;

    public ReportDetail() {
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

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReasonTime() {
        return reasonTime;
    }

    public void setReasonTime(String reasonTime) {
        this.reasonTime = reasonTime;
    }

    public int getIsAllowComment() {
        return isAllowComment;
    }

    public void setIsAllowComment(int isAllowComment) {
        this.isAllowComment = isAllowComment;
    }

    public int getIsOneself() {
        return isOneself;
    }

    public void setIsOneself(int isOneself) {
        this.isOneself = isOneself;
    }

    public List<ReportComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<ReportComment> commentList) {
        this.commentList = commentList;
    }

    public List<ReadUser> getReadList() {
        return readList;
    }

    public void setReadList(List<ReadUser> readList) {
        this.readList = readList;
    }

    public List<ReadUser> getUnReadList() {
        return unReadList;
    }

    public void setUnReadList(List<ReadUser> unReadList) {
        this.unReadList = unReadList;
    }

    /**
     * The List casts are raw, so element types are not checked at this point. Elements come back
     * as whatever objects were written. This class's loader is passed to every read so that nested
     * types declared here can be resolved.
     */
    protected ReportDetail(Parcel in) {
        reportId = (String) in.readValue(ReportDetail.class.getClassLoader());
        reportType = (Integer) in.readValue(ReportDetail.class.getClassLoader());
        reportTypeName = (String) in.readValue(ReportDetail.class.getClassLoader());
        userName = (String) in.readValue(ReportDetail.class.getClassLoader());
        headIcon = (String) in.readValue(ReportDetail.class.getClassLoader());
        roleName = (String) in.readValue(ReportDetail.class.getClassLoader());
        createDate = (String) in.readValue(ReportDetail.class.getClassLoader());
        work = (String) in.readValue(ReportDetail.class.getClassLoader());
        plan = (String) in.readValue(ReportDetail.class.getClassLoader());
        other = (String) in.readValue(ReportDetail.class.getClassLoader());
        picture = (String) in.readValue(ReportDetail.class.getClassLoader());
        reason = (String) in.readValue(ReportDetail.class.getClassLoader());
        reasonTime = (String) in.readValue(ReportDetail.class.getClassLoader());
        isAllowComment = (Integer) in.readValue(ReportDetail.class.getClassLoader());
        isOneself = (Integer) in.readValue(ReportDetail.class.getClassLoader());
        // A list that was written as null comes back as null, not as an empty list.
        commentList = (List) in.readValue(ReportDetail.class.getClassLoader());
        readList = (List) in.readValue(ReportDetail.class.getClassLoader());
        unReadList = (List) in.readValue(ReportDetail.class.getClassLoader());
    }

    /**
     * Inserting a field means adding its write here and its read in the constructor at the same
     * position. Otherwise every later value shifts into the wrong variable or fails its cast.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(reportId);
        dest.writeValue(reportType);
        dest.writeValue(reportTypeName);
        dest.writeValue(userName);
        dest.writeValue(headIcon);
        dest.writeValue(roleName);
        dest.writeValue(createDate);
        dest.writeValue(work);
        dest.writeValue(plan);
        dest.writeValue(other);
        dest.writeValue(picture);
        dest.writeValue(reason);
        dest.writeValue(reasonTime);
        dest.writeValue(isAllowComment);
        dest.writeValue(isOneself);
        dest.writeValue(commentList);
        dest.writeValue(readList);
        dest.writeValue(unReadList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportDetail> CREATOR = new Creator<ReportDetail>() {
        @Override
        public ReportDetail createFromParcel(Parcel in) {
            return new ReportDetail(in);
        }

        @Override
        public ReportDetail[] newArray(int size) {
            return new ReportDetail[size];
        }
    };

    /**
     * A comment on the report, with its author.
     */
    public static class ReportComment implements Serializable {
        /**
         * Only getters are declared, so no code outside this class can assign these fields. They
         * get values only through a mechanism that writes fields directly, such as Java
         * deserialization when the comment list is read from a parcel.
         */
        private String userName;
        private String headIcon;
        private String roleName;
        private String reason;
        private String reasonTime;

        public String getUserName() {
            return userName;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getReason() {
            return reason;
        }

        public String getReasonTime() {
            return reasonTime;
        }
    }

    /**
     * A colleague who has or has not read the report.
     */
    public static class ReadUser implements Serializable {
        /**
         * Like ReportComment, this type has no setters and no explicit serialVersionUID, so the
         * default computed id applies when it is serialized.
         */
        private String userName;
        private String headIcon;

        public String getUserName() {
            return userName;
        }

        public String getHeadIcon() {
            return headIcon;
        }
    }
}
