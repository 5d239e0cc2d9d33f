package com.dalvolix.broker.model.param;

public class ApprovalListParam extends RequestPageParam {
    private String state;
    private String examineType;
    private String createUserId;
    private String startTime;

    public ApprovalListParam() {
    }

    public ApprovalListParam(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getExamineType() {
        return examineType;
    }

    public void setExamineType(String examineType) {
        this.examineType = examineType;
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
