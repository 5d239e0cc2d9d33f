/*
 * Holds the string and price values of one material detail, with plain getters and setters and no
 * checks. The strings start null and both prices start at 0.0 until set.
 */
package com.dalvolix.broker.model.entity;

public class MaterialDetail {
    private String id;
    private String logo;
    private String supplierName;
    private String className;
    private String name;
    private String brand;
    private String version;
    private String spec;
    private String remark;
    /**
     * Stored as a double, so prices carry binary rounding: adding 0.1 and 0.2 gives
     * 0.30000000000000004, and display code that needs whole cents has to round itself.
     */
    private double budgetPrice;
    private String unitName;
    /**
     * Kept separately from budgetPrice with no link between them, so setting one leaves the other
     * unchanged. No rule in this class keeps either price non-negative.
     */
    private double providePrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getBudgetPrice() {
        return budgetPrice;
    }

    public void setBudgetPrice(double budgetPrice) {
        this.budgetPrice = budgetPrice;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public double getProvidePrice() {
        return providePrice;
    }

    public void setProvidePrice(double providePrice) {
        this.providePrice = providePrice;
    }
}
