/*
 * Holds a report to publish: its id, an int reportType, free-text work, plan and other sections, a
 * picture string and the receiver list. Each field has a plain getter and setter with no checks.
 * Unset strings and the list stay null, and reportType stays 0.
 */
package com.dalvolix.broker.model.param;

import java.util.List;

public class PublishReportParam {
    private String reportId;
    private int reportType;
    private String work;
    private String plan;
    private String other;
    private String picture;
    private List<AcceptListBean> acceptList;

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

    public List<AcceptListBean> getAcceptList() {
        return acceptList;
    }

    /**
     * Stores the caller's list itself, not a copy, so adding receivers to that list afterwards
     * changes this param too.
     */
    public void setAcceptList(List<AcceptListBean> acceptList) {
        this.acceptList = acceptList;
    }

    /**
     * This is its own nested type, not the AcceptListBean of PublishNoticeParam or
     * PublishTaskParam, though its type and id fields match; the two-argument constructor fills
     * both in one step.
     */
    public static class AcceptListBean {
        private int type;
        private String id;

        public AcceptListBean() {
        }

        public AcceptListBean(int type, String id) {
            this.type = type;
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
