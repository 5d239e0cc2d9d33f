// Stand-in for the NetEase NIM cloud: keeps users, teams, messages and each account's recent
// contacts in memory for the SDK stand-in. The app's back end manages teams and users through the
// public methods here (createTeam, updateTeamName, addMembers, removeMembers, updateUser).
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NimServer {
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<String, Team> teams = new LinkedHashMap<>();
    private static final List<IMMessage> messages = new ArrayList<>();
    private static final Map<String, Map<String, RecentContact>> recents = new HashMap<>();
    private static final Map<String, String> chatting = new HashMap<>();
    private static int nextTeamId = 1000;

    public static synchronized UserInfo getUser(String account) {
        UserInfo user = users.get(account);
        return user != null ? user : new UserInfo(account, account, null);
    }

    public static synchronized void updateUser(String account, String name, String avatar) {
        users.put(account, new UserInfo(account, name, avatar));
    }

    public static synchronized String createTeam(String owner, String name, List<String> members) {
        String tid = String.valueOf(nextTeamId++);
        Team team = new Team(tid, name);
        team.getMembers().add(new TeamMember(owner, TeamMemberType.Owner));
        teams.put(tid, team);
        addMembers(tid, members);
        return tid;
    }

    public static synchronized boolean updateTeamName(String tid, String name) {
        Team team = teams.get(tid);
        if (team == null) return false;
        team.setName(name);
        return true;
    }

    public static synchronized boolean addMembers(String tid, List<String> accounts) {
        Team team = teams.get(tid);
        if (team == null) return false;
        for (String account : accounts) {
            if (findMember(team, account) == null) {
                team.getMembers().add(new TeamMember(account, TeamMemberType.Normal));
            }
        }
        return true;
    }

    /** Removes the accounts from the team (a member quitting removes itself); the team goes with its last member. */
    public static synchronized boolean removeMembers(String tid, List<String> accounts) {
        // The owner is removed here like any other member, and the team stays until it is empty;
        // the NIM service instead requires the owner to dismiss the team or hand it over before
        // leaving.
        Team team = teams.get(tid);
        if (team == null) return false;
        for (String account : accounts) {
            team.getMembers().remove(findMember(team, account));
        }
        if (team.getMembers().isEmpty()) teams.remove(tid);
        return true;
    }

    public static synchronized Team getTeam(String tid) {
        return teams.get(tid);
    }

    public static synchronized List<Team> teamsOf(String account) {
        List<Team> result = new ArrayList<>();
        for (Team team : teams.values()) {
            if (findMember(team, account) != null) result.add(team);
        }
        return result;
    }

    public static synchronized TeamMember findMember(Team team, String account) {
        for (TeamMember member : team.getMembers()) {
            if (member.getAccount().equals(account)) return member;
        }
        return null;
    }

    /** Stores the message and updates the recent contact of every account in its session. */
    public static void deliver(IMMessage message) {
        List<String> accounts = new ArrayList<>();
        synchronized (NimServer.class) {
            messages.add(message);
            if (message.getSessionType() == SessionTypeEnum.Team) {
                Team team = teams.get(message.getTargetId());
                if (team != null) {
                    for (TeamMember member : team.getMembers()) accounts.add(member.getAccount());
                }
            } else {
                accounts.add(message.getFromAccount());
                if (!accounts.contains(message.getTargetId())) accounts.add(message.getTargetId());
            }
            for (String account : accounts) {
                String sessionId = message.sessionIdFor(account);
                RecentContact contact = recentsOf(account).remove(sessionId);
                int unread = contact == null ? 0 : contact.getUnreadCount();
                if (!account.equals(message.getFromAccount()) && !sessionId.equals(chatting.get(account))) unread++;
                recentsOf(account).put(sessionId, new RecentContact(sessionId, message.getSessionType(), unread, message));
            }
        }
        String me = NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class).getAccount();
        if (me != null && accounts.contains(me)) {
            NIMClient.getService(MsgServiceObserve.class).notifyMessage(message, me);
        }
    }

    public static synchronized List<IMMessage> messagesOf(String account, String sessionId, SessionTypeEnum type) {
        List<IMMessage> result = new ArrayList<>();
        for (IMMessage message : messages) {
            if (message.getSessionType() != type || !sessionId.equals(message.sessionIdFor(account))) continue;
            if (type != SessionTypeEnum.P2P || account.equals(message.getFromAccount()) || account.equals(message.getTargetId())) result.add(message);
        }
        return result;
    }

    /** The account's recent contacts, newest first. */
    public static synchronized List<RecentContact> recentContactsOf(String account) {
        List<RecentContact> result = new ArrayList<>(recentsOf(account).values());
        Collections.reverse(result);
        return result;
    }

    public static synchronized void deleteRecentContact(String account, String sessionId) {
        recentsOf(account).remove(sessionId);
    }

    /** The account reads the session now: its unread count drops to 0 and stays there while it chats. */
    public static synchronized RecentContact setChatting(String account, String sessionId) {
        chatting.put(account, sessionId);
        RecentContact contact = recentsOf(account).get(sessionId);
        if (contact == null || contact.getUnreadCount() == 0) return null;
        contact.clearUnreadCount();
        return contact;
    }

    private static Map<String, RecentContact> recentsOf(String account) {
        Map<String, RecentContact> map = recents.get(account);
        if (map == null) {
            map = new LinkedHashMap<>();
            recents.put(account, map);
        }
        return map;
    }
}
