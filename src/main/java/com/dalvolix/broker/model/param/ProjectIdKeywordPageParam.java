/*
 * Adds a keyword and a project id to the paging members inherited from RequestPageParam.
 */
package com.dalvolix.broker.model.param;

public class ProjectIdKeywordPageParam extends RequestPageParam {
    private String keyword;
    private String projectId;

    public ProjectIdKeywordPageParam() {
    }

    /**
     * Takes keyword first, then projectId; both are strings, so swapping them still compiles but
     * stores each value in the wrong field.
     */
    public ProjectIdKeywordPageParam(String keyword, String projectId) {
        this.keyword = keyword;
        this.projectId = projectId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
