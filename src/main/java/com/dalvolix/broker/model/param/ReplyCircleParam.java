/*
 * Carries a reply to a circle post: the post's momentsId, a parentId and the reply text. All three
 * are Strings that start null and are stored through their setters without checks.
 */
package com.dalvolix.broker.model.param;

public class ReplyCircleParam {
    private String momentsId;
    private String parentId;
    private String reply;

    public String getMomentsId() {
        return momentsId;
    }

    public void setMomentsId(String momentsId) {
        this.momentsId = momentsId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
