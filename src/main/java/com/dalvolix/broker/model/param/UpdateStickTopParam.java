/*
 * Holds a tid with two int flags, isGroup and isTop. Because they are ints rather than booleans,
 * they accept any number and default to 0.
 */
package com.dalvolix.broker.model.param;

public class UpdateStickTopParam {
    private String tid;
    private int isGroup;
    private int isTop;

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }
}
