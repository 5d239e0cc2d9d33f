/*
 * Holds a project's id and name together with a customer name and telephone, all strings that
 * default to null. The telephone is kept as text, so leading zeros and symbols survive unchanged.
 */
package com.dalvolix.broker.model.entity;

public class Project {
    private String id;
    private String name;
    private String customerName;
    private String customerTel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
