/*
 * Pairs a returned id with a list of Review entries. The list stays null rather than empty until
 * setReplyList is called.
 */
package com.dalvolix.broker.model.entity;

import java.util.List;

public class IdResult {
    private String id;
    private List<Review> replyList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<Review> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<Review> replyList) {
        this.replyList = replyList;
    }
}
