// Stand-in for the NetEase NIM SDK team.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds id, name and a live member list; the notify setting is read from TeamService each call.
 */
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

    /** The logged-in account's notify setting for this team. */
    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        return NIMClient.getService(TeamService.class).notifyTypeOf(id);
    }

    public List<TeamMember> getMembers() {
        return members;
    }
}
