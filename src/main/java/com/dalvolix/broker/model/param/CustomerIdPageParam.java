/*
 * Adds one customer id string to the paging members inherited from RequestPageParam; the
 * no-argument constructor leaves it null.
 */
package com.dalvolix.broker.model.param;

public class CustomerIdPageParam extends RequestPageParam {
    private String customerId;

    public CustomerIdPageParam() {
    }

    public CustomerIdPageParam(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
