/*
 * Filter holder for a paged approval list, adding a state, an examine type, a creator user id and
 * a start time to the paging members inherited from RequestPageParam.
 */
package com.dalvolix.broker.model.param;

public class ApprovalListParam extends RequestPageParam {
    private int state;
    private String examineType;
    private String createUserId;
    private String startTime;

    public ApprovalListParam() {
    }

    /**
     * Sets only state; the three string filters stay null, and the no-argument form leaves state
     * at 0.
     */
    public ApprovalListParam(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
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
