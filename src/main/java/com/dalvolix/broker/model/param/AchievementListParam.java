/*
 * Mutable filter holder that adds a type code, a module, start and end times and a department to
 * the paging members inherited from RequestPageParam. No field is checked, trimmed or defaulted
 * here, and no check ties the start time to the end time.
 */
package com.dalvolix.broker.model.param;

public class AchievementListParam extends RequestPageParam {
    /**
     * As a primitive int, an unset type reads as 0 and cannot be told apart from an explicit 0.
     */
    private int type;
    private String moduleId;
    private String startTime;
    private String endTime;
    private String departmentId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
}
