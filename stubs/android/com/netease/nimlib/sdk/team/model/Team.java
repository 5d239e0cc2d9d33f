// Stand-in for the NetEase NIM SDK team.
package com.netease.nimlib.sdk.team.model;

import java.util.ArrayList;
import java.util.List;

public class Team {
    private final String id;
    private String name;
    private final List<TeamMember> members = new ArrayList<>();

    public Team(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMemberCount() {
        return members.size();
    }

    public List<TeamMember> getMembers() {
        return members;
    }
}
