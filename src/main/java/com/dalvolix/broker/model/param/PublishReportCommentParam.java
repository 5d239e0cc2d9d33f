/*
 * Carries a report id and a reason string for a report comment; both start null and are stored as
 * set, without checks.
 */
package com.dalvolix.broker.model.param;

public class PublishReportCommentParam {
    private String reportId;
    private String reason;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
