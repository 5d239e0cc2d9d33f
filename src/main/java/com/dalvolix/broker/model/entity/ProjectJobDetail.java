/*
 * Holds ten string values for one project job, among them three times and three day counts. Every
 * value, the day counts included, is a string, and nothing here relates them. The class never
 * checks that the finish time follows the start time or that the remaining and overdue days agree
 * with the total.
 */
package com.dalvolix.broker.model.entity;

public class ProjectJobDetail {
    private String projectName;
    private String customerName;
    private String customerTel;
    private String statusText;
    /**
     * Times are kept as text in whatever format they were set with; none is parsed here.
     */
    private String startTime;
    private String finishTime;
    /**
     * Separate from finishTime; either may be null regardless of the other.
     */
    private String realFinishTime;
    /**
     * Day counts are strings, so arithmetic needs parsing first, and as text "9" compares greater
     * than "12".
     */
    private String totalDay;
    private String remainDay;
    private String overDay;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getRealFinishTime() {
        return realFinishTime;
    }

    public void setRealFinishTime(String realFinishTime) {
        this.realFinishTime = realFinishTime;
    }

    public String getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(String totalDay) {
        this.totalDay = totalDay;
    }

    public String getRemainDay() {
        return remainDay;
    }

    public void setRemainDay(String remainDay) {
        this.remainDay = remainDay;
    }

    public String getOverDay() {
        return overDay;
    }

    public void setOverDay(String overDay) {
        this.overDay = overDay;
    }
}
