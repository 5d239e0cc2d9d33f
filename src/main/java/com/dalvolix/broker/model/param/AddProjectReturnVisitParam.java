/*
 * Request body for adding a return visit to a project, holding the project id, the visit content
 * and the visit time as three plain strings with plain accessors.
 */
package com.dalvolix.broker.model.param;

/**
 * 添加项目回访参数
 */
public class AddProjectReturnVisitParam {


    /**
     * ProjectId : 项目Id
     * VisitContent : 回访内容
     * VisitTime : 回访时间
     */

    private String projectId;
    private String visitContent;
    /**
     * Visit time is a string, so its format is whatever the caller supplies, and nothing parses or
     * checks it here.
     */
    private String visitTime;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getVisitContent() {
        return visitContent;
    }

    public void setVisitContent(String visitContent) {
        this.visitContent = visitContent;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }
}
