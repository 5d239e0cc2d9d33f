/*
 * Holds the detail of one building patrol: project and customer, who looked and when, progress,
 * what was seen, the owner's feedback and modify notes, a stop and recovery record with its
 * reason, and a picture. Every field is a String with a plain getter and setter. The class keeps
 * no relation between fields, does no parsing and sets no defaults, so each value is null until
 * its setter runs.
 */
package com.dalvolix.broker.model.entity;

public class BuildingPatrolDetail {
    private String projectName;
    private String customerName;
    private String customerTel;
    /**
     * Kept as a string rather than a code type, and the class never checks its value.
     */
    private String projectStatus;
    private String lookUser;
    private String lookTime;
    private String progressText;
    private String jobUserIsHereText;
    /**
     * These free-text fields are stored exactly as received and are never trimmed or validated
     * here.
     */
    private String lookInfo;
    private String ownerFeedback;
    private String modifyInfo;
    /**
     * stopTime, recoveryTime and stopReason are independent strings. Nothing here requires a
     * recovery time to follow a stop time or a reason to come with one.
     */
    private String stopTime;
    private String recoveryTime;
    private String stopReason;
    /**
     * A single string that the class does not split or validate, so whatever picture reference it
     * is given is passed on unchanged.
     */
    private String lookPicture;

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

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public String getLookUser() {
        return lookUser;
    }

    public void setLookUser(String lookUser) {
        this.lookUser = lookUser;
    }

    public String getLookTime() {
        return lookTime;
    }

    public void setLookTime(String lookTime) {
        this.lookTime = lookTime;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public String getJobUserIsHereText() {
        return jobUserIsHereText;
    }

    public void setJobUserIsHereText(String jobUserIsHereText) {
        this.jobUserIsHereText = jobUserIsHereText;
    }

    public String getLookInfo() {
        return lookInfo;
    }

    public void setLookInfo(String lookInfo) {
        this.lookInfo = lookInfo;
    }

    public String getOwnerFeedback() {
        return ownerFeedback;
    }

    public void setOwnerFeedback(String ownerFeedback) {
        this.ownerFeedback = ownerFeedback;
    }

    public String getModifyInfo() {
        return modifyInfo;
    }

    public void setModifyInfo(String modifyInfo) {
        this.modifyInfo = modifyInfo;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getRecoveryTime() {
        return recoveryTime;
    }

    public void setRecoveryTime(String recoveryTime) {
        this.recoveryTime = recoveryTime;
    }

    public String getStopReason() {
        return stopReason;
    }

    public void setStopReason(String stopReason) {
        this.stopReason = stopReason;
    }

    public String getLookPicture() {
        return lookPicture;
    }

    public void setLookPicture(String lookPicture) {
        this.lookPicture = lookPicture;
    }
}
