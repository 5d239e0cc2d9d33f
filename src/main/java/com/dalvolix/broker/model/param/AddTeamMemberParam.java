/*
 * Holds a tid string and a list of member strings; the list reference is kept as passed rather
 * than copied, so later edits to that list show here.
 */
package com.dalvolix.broker.model.param;

import java.util.List;

public class AddTeamMemberParam {
    private String tid;
    private List<String> members;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public List<String> getMembers() {
        return members;
    }

    public void setMembers(List<String> members) {
        this.members = members;
    }
}
