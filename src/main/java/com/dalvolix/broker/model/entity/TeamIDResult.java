/*
 * Wraps a single tid string with a getter and a setter.
 */
package com.dalvolix.broker.model.entity;

public class TeamIDResult {
    private String tid;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
