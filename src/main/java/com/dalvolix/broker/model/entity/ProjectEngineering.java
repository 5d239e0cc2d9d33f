/*
 * Holds five independent strings: id, projectId, projectName, customerName and statusText. id and
 * projectId are separate fields with separate setters, so setting one never changes the other. Any
 * of them may be null, and statusText is stored as free text rather than an enum.
 */
package com.dalvolix.broker.model.entity;

public class ProjectEngineering {
    private String id;
    private String projectId;
    private String projectName;
    private String customerName;
    private String statusText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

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

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }
}
