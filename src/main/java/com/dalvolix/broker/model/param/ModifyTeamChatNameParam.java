/*
 * Holds two strings, tid and tname, set together by the two-argument constructor in that order or
 * one at a time through setters.
 */
package com.dalvolix.broker.model.param;

public class ModifyTeamChatNameParam {
    private String tid;
    private String tname;

    public ModifyTeamChatNameParam() {
    }

    public ModifyTeamChatNameParam(String tid, String tname) {
        this.tid = tid;
        this.tname = tname;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }
}
