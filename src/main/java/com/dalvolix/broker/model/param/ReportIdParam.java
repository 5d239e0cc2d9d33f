/*
 * Wraps a single reportId. It can be built empty and set later, or filled in one step by the
 * one-argument constructor.
 */
package com.dalvolix.broker.model.param;

public class ReportIdParam {
    private String reportId;

    public ReportIdParam() {
    }

    public ReportIdParam(String reportId) {
        this.reportId = reportId;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
