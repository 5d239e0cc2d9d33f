/*
 * Holds an id, projectName, customerName and progressText, four independent strings that stay null
 * until set. None is validated or derived from another. progressText is stored as text, so any
 * numeric use needs parsing first.
 */
package com.dalvolix.broker.model.entity;

public class ProjectPatrol {
    private String id;
    private String projectName;
    private String customerName;
    private String progressText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }
}
