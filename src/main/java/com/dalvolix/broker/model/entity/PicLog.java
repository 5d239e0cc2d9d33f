/*
 * Holds a userName and a createTime, both plain strings that stay null until set. The time is kept
 * as text and never parsed.
 */
package com.dalvolix.broker.model.entity;

public class PicLog {
    private String userName;
    private String createTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
