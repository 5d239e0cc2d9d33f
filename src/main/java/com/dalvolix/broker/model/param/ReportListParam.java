/*
 * Filters for a paged report list: it inherits page from RequestPageParam and adds appVersion,
 * state, reportType, createUserId and startTime. Every filter is a String, so each can be left
 * null. This differs from the int reportType of PublishReportParam, whose values would need
 * converting to text to be used here.
 */
package com.dalvolix.broker.model.param;

public class ReportListParam extends RequestPageParam {
    private String appVersion;
    private String state;
    private String reportType;
    private String createUserId;
    private String startTime;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
