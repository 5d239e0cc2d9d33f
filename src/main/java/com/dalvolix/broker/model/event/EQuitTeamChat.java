/*
 * Holds one team id string, fixed at construction and read back through getTeamId.
 */
package com.dalvolix.broker.model.event;

public class EQuitTeamChat {

    private String teamId;

    /**
     * 退出群聊
     */
    public EQuitTeamChat(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamId() {
        return teamId;
    }
}
