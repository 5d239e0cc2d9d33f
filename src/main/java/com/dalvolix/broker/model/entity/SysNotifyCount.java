/*
 * Pairs a title and a content string with an unread count. The count is a plain int that defaults
 * to 0, and nothing here stops it from being set negative.
 */
package com.dalvolix.broker.model.entity;

public class SysNotifyCount {
    private String title;
    private String content;
    private int unReadNum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
