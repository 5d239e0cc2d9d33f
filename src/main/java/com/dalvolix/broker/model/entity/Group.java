/*
 * Holds a team as its tid, tname and icon: three strings with plain accessors and no checks, each
 * null until set.
 */
package com.dalvolix.broker.model.entity;

public class Group {
    private String tid;
    private String tname;
    private String icon;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
