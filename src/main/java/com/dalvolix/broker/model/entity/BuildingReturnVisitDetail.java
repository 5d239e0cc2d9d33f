/*
 * Holds the detail of one return visit for a building project: the project, the customer's name
 * and phone, the visiting user's name, what the visit covered and when it took place. All six
 * fields are strings with plain accessors and no validation.
 */
package com.dalvolix.broker.model.entity;

public class BuildingReturnVisitDetail {
    private String projectName;
    private String customerName;
    private String customerTel;
    private String visitUserName;
    private String visitContent;
    /**
     * Kept as received, with no date type or format applied here, so any sorting on it compares
     * text.
     */
    private String visitTime;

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

    public String getVisitUserName() {
        return visitUserName;
    }

    public void setVisitUserName(String visitUserName) {
        this.visitUserName = visitUserName;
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
