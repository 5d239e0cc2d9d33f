/*
 * Holds a tname string and a list of member strings; the list reference is kept as passed, not
 * copied.
 */
package com.dalvolix.broker.model.param;

import java.util.List;

public class CreateTeamChatParam {
    private String tname;
    private List<String> members;

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }
}
