/*
 * Holds a role name and three boolean switches for clock-related features. Each switch is false
 * until set, and the class has no logic beyond getters and setters.
 */
package com.dalvolix.broker.model.entity;

public class UserPermissions {
    private String roleName;
    private boolean clockRecord;
    private boolean clockStatistics;
    private boolean clockSet;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public boolean isClockRecord() {
        return clockRecord;
    }

    public void setClockRecord(boolean clockRecord) {
        this.clockRecord = clockRecord;
    }

    public boolean isClockStatistics() {
        return clockStatistics;
    }

    public void setClockStatistics(boolean clockStatistics) {
        this.clockStatistics = clockStatistics;
    }

    public boolean isClockSet() {
        return clockSet;
    }

    public void setClockSet(boolean clockSet) {
        this.clockSet = clockSet;
    }
}
