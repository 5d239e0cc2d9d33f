/*
 * Request body for recording a patrol of a project, with thirteen fields written through setters
 * and read through getters. It has no validation and no derived values. Each setter stores its
 * argument as given, so an unset field stays null, or 0 for the two int fields, and callers must
 * fill whatever the receiving side needs before use.
 */
package com.dalvolix.broker.model.param;

public class AddProjectPatrolParam {

    /**
     * ProjectId : 项目ID
     * ProjectStatus : 项目的最新状态
     * LookTime : 巡盘时间
     * Progress : 巡盘进度
     * JobUserIsHere : 是否真人到场
     * OwnerFeedback : 业主反馈
     * LookInfo : 巡盘人基本信息
     * LookUser : 巡盘人昵称
     * StopTime : 暂停时间
     * RecoveryTime : 恢复时间
     * StopReason : 暂停原因
     * ModifyInfo : 修改内容
     * LookPicture : 巡盘快照
     */

    private String projectId;
    /**
     * Latest project status is free text, and no set of allowed values is enforced here.
     */
    private String projectStatus;
    private String lookTime;
    /**
     * Patrol progress is a plain int with no range check, so negative or oversized values are
     * stored as given.
     */
    private int progress;
    /**
     * Presence of the patrolling person in person is held as an int rather than a boolean, and it
     * stays 0 if the setter is never called.
     */
    private int jobUserIsHere;
    private String ownerFeedback;
    private String lookInfo;
    private String lookUser;
    /**
     * Pause time and the recovery time below are independent strings, and nothing checks their
     * format or that recovery comes after the pause.
     */
    private String stopTime;
    private String recoveryTime;
    private String stopReason;
    private String modifyInfo;
    /**
     * Patrol snapshot is carried as one string, and its encoding is not checked here.
     */
    private String lookPicture;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectStatus() {
        return projectStatus;
    }

    public void setProjectStatus(String projectStatus) {
        this.projectStatus = projectStatus;
    }

    public String getLookTime() {
        return lookTime;
    }

    public void setLookTime(String lookTime) {
        this.lookTime = lookTime;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getJobUserIsHere() {
        return jobUserIsHere;
    }

    public void setJobUserIsHere(int jobUserIsHere) {
        this.jobUserIsHere = jobUserIsHere;
    }

    public String getOwnerFeedback() {
        return ownerFeedback;
    }

    public void setOwnerFeedback(String ownerFeedback) {
        this.ownerFeedback = ownerFeedback;
    }

    public String getLookInfo() {
        return lookInfo;
    }

    public void setLookInfo(String lookInfo) {
        this.lookInfo = lookInfo;
    }

    public String getLookUser() {
        return lookUser;
    }

    public void setLookUser(String lookUser) {
        this.lookUser = lookUser;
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

    public String getModifyInfo() {
        return modifyInfo;
    }

    public void setModifyInfo(String modifyInfo) {
        this.modifyInfo = modifyInfo;
    }

    public String getLookPicture() {
        return lookPicture;
    }

    public void setLookPicture(String lookPicture) {
        this.lookPicture = lookPicture;
    }
}
