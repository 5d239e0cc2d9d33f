/*
 * Holds a customer state change: customerId, an int status, and the cancelUserId, cancelReason and
 * picture Strings. All are stored through plain setters without checks, so nothing here ties the
 * cancel fields to any status value. Unset Strings stay null and status stays 0.
 */
package com.dalvolix.broker.model.param;

public class UpdateCustomerStateParam {
    private String customerId;
    private int status;
    private String cancelUserId;
    private String cancelReason;
    private String picture;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCancelUserId() {
        return cancelUserId;
    }

    public void setCancelUserId(String cancelUserId) {
        this.cancelUserId = cancelUserId;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
