/*
 * Holds one customer record for display: identity and naming fields, a status code, contact
 * details for a tracking user, staff names, and two score-and-comment pairs, one for the salesman
 * and one for the customer. It is a plain mutable bean with no logic. Each getter returns whatever
 * its setter last stored, and nothing is validated. Unlike several sibling entities it does not
 * implement Parcelable, so it cannot go into an Intent or Bundle as a Parcelable without
 * conversion.
 */
package com.dalvolix.broker.model.entity;

public class RealEstateCustomerDetail {
    private String customerId;
    private String code;
    private String customerName;
    private String businessName;
    /**
     * Date and time values here, createDate and followTime, are held as unparsed strings, so any
     * formatting or comparison is left to the caller.
     */
    private String createDate;
    /**
     * The primitive fields stay at their defaults until a setter runs: status and isShowComment at
     * 0, the two scores at 0.0f. An unset value therefore cannot be told apart from a stored zero.
     */
    private int status;
    private String traceUserName;
    private String traceHeadIcon;
    private String traceUserTel;
    private String consultantName;
    private String followTime;
    private String salesmanName;
    private float salesmanScore;
    private String salesmanComment;
    private float customerScore;
    private String customerComment;
    /**
     * This flag is held as an int, not a boolean, and no range is enforced, so any int the setter
     * receives is kept.
     */
    private int isShowComment;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTraceUserName() {
        return traceUserName;
    }

    public void setTraceUserName(String traceUserName) {
        this.traceUserName = traceUserName;
    }

    public String getTraceHeadIcon() {
        return traceHeadIcon;
    }

    public void setTraceHeadIcon(String traceHeadIcon) {
        this.traceHeadIcon = traceHeadIcon;
    }

    public String getTraceUserTel() {
        return traceUserTel;
    }

    public void setTraceUserTel(String traceUserTel) {
        this.traceUserTel = traceUserTel;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public float getSalesmanScore() {
        return salesmanScore;
    }

    public void setSalesmanScore(float salesmanScore) {
        this.salesmanScore = salesmanScore;
    }

    public String getSalesmanComment() {
        return salesmanComment;
    }

    public void setSalesmanComment(String salesmanComment) {
        this.salesmanComment = salesmanComment;
    }

    public float getCustomerScore() {
        return customerScore;
    }

    public void setCustomerScore(float customerScore) {
        this.customerScore = customerScore;
    }

    public String getCustomerComment() {
        return customerComment;
    }

    public void setCustomerComment(String customerComment) {
        this.customerComment = customerComment;
    }

    public int getIsShowComment() {
        return isShowComment;
    }

    public void setIsShowComment(int isShowComment) {
        this.isShowComment = isShowComment;
    }
}
