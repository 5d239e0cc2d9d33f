/*
 * Holds a department id and a keyword string; no constructor is declared, so instances start with
 * both null and are filled through setters.
 */
package com.dalvolix.broker.model.param;

public class DepartmentIdParam {
    private String departmentId;
    private String keyword;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
