/*
 * Holds one tid String, which is null until setTid is called.
 */
package com.dalvolix.broker.model.param;

public class TeamIdParam {
    private String tid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
