// Stand-in for the NetEase NIM SDK team service: the logged-in account's teams, their members and
// its per-team mute setting. Teams are made and changed by the app's back end (see NimServer).
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamService {
    private final Map<String, TeamMessageNotifyTypeEnum> notifyTypes = new HashMap<>();

    public InvocationFuture<List<Team>> queryTeamList() {
        return InvocationFuture.success(NimServer.teamsOf(account()));
    }

    public InvocationFuture<List<TeamMember>> queryMemberList(String tid) {
        Team team = NimServer.getTeam(tid);
        if (team == null) return InvocationFuture.failed(803);
        synchronized (NimServer.class) {
            return InvocationFuture.success(new ArrayList<>(team.getMembers()));
        }
    }

    public InvocationFuture<Void> muteTeam(String tid, TeamMessageNotifyTypeEnum notifyType) {
        Team team = NimServer.getTeam(tid);
        if (team == null || NimServer.findMember(team, account()) == null) return InvocationFuture.failed(804);
        notifyTypes.put(account() + "/" + tid, notifyType);
        return InvocationFuture.success(null);
    }

    /** The logged-in account's setting for a team, which Team.getMessageNotifyType gives. */
    public TeamMessageNotifyTypeEnum notifyTypeOf(String tid) {
        TeamMessageNotifyTypeEnum type = notifyTypes.get(account() + "/" + tid);
        return type == null ? TeamMessageNotifyTypeEnum.All : type;
    }

    private static String account() {
        return NIMClient.getService(AuthService.class).getAccount();
    }
}
