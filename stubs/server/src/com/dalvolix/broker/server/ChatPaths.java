/*
 * Part of the stand-in back end (see StubServer): the paths of chat, contacts and groups, and the common screens.
 * Teams live in the IM cloud (NimServer), as the back end keeps them there: what is changed here is seen by the app's IM SDK.
 */
package com.dalvolix.broker.server;

import com.google.gson.JsonElement;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ChatPaths {

    private ChatPaths() {
    }

    static void add(StubServer s) {
        s.paths.put("/api/Im/UpdateTeam", c -> {
            String name = c.str("tname");
            if (name == null || name.trim().isEmpty()) throw new StubServer.Fail("请输入群名称");
            NimServer.updateTeamName(myTeam(c).getId(), name.trim());
            return null;
        });
        // the user quits the team
        s.paths.put("/api/Im/DelTeamUser", c -> {
            NimServer.removeMembers(myTeam(c).getId(), Collections.singletonList(c.user.get("imId").getAsString()));
            return null;
        });
        s.paths.put("/api/Im/AddTeamUser", c -> {
            NimServer.addMembers(myTeam(c).getId(), members(c));
            return null;
        });
        s.paths.put("/api/Im/DelTeamUser2", c -> {
            Team team = myTeam(c);
            if (NimServer.findMember(team, c.user.get("imId").getAsString()).getType() != TeamMemberType.Owner)
                throw new StubServer.Fail("只有群主可以删除群成员");
            NimServer.removeMembers(team.getId(), members(c));
            return null;
        });
    }

    /** The team of the request's tid, which the signed-in user must belong to. */
    private static Team myTeam(StubServer.Call c) {
        Team team = NimServer.getTeam(c.str("tid"));
        TeamMember me = team == null ? null : NimServer.findMember(team, c.user.get("imId").getAsString());
        if (me == null) throw new StubServer.Fail("您不在该群中");
        return team;
    }

    private static List<String> members(StubServer.Call c) {
        List<String> members = new ArrayList<>();
        if (c.p.has("members")) for (JsonElement m : c.p.getAsJsonArray("members")) members.add(m.getAsString());
        if (members.isEmpty()) throw new StubServer.Fail("请选择群成员");
        return members;
    }
}
