/*
 * Carries a single customer id string, set either by the one-argument constructor or by
 * setCustomerId.
 */
package com.dalvolix.broker.model.param;

public class CustomerIdParam {
    private String customerId;

    public CustomerIdParam() {
    }

    public CustomerIdParam(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
