/*
 * Holds a department's id and name together with its subordinate count and its list of
 * subordinates as CompanyContact entries.
 */
package com.dalvolix.broker.model.entity;

import java.util.List;

public class DepartmentStaffResult {
    private String departmentId;
    private String departmentName;
    /**
     * subordinateNum and subordinateList are set separately, and the count is not derived from the
     * list, so the two can disagree. The list stays null, not empty, until it is set.
     */
    private int subordinateNum;
    private List<CompanyContact> subordinateList;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getSubordinateNum() {
        return subordinateNum;
    }

    public void setSubordinateNum(int subordinateNum) {
        this.subordinateNum = subordinateNum;
    }

    public List<CompanyContact> getSubordinateList() {
        return subordinateList;
    }

    public void setSubordinateList(List<CompanyContact> subordinateList) {
        this.subordinateList = subordinateList;
    }
}
