/*
 * Mutable holder for a project follow-up: project id, an int type code, time, content and
 * pictures, where pictures is one string rather than a list. All four strings stay null until
 * their setters run.
 */
package com.dalvolix.broker.model.param;

public class AddProjectFollowParam {
    private String projectId;
    /**
     * Unset, type is 0, the same as an explicit 0.
     */
    private int type;
    private String time;
    private String content;
    private String pictures;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }
}
