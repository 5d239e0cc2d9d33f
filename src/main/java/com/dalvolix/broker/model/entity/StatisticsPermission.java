/*
 * Holds three int values, team, personal and group, with plain getters and setters. Each one is 0
 * until set, and any int is accepted.
 */
package com.dalvolix.broker.model.entity;

public class StatisticsPermission {
    private int team;
    private int personal;
    private int group;

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public int getPersonal() {
        return personal;
    }

    public void setPersonal(int personal) {
        this.personal = personal;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }
}
