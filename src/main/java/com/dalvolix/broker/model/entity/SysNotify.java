/*
 * Holds one system notification: its text content, a creation date, extra info, read and check
 * flags, numeric and string classifiers, and a link. It is a plain mutable bean with no Parcelable
 * support and no validation.
 */
package com.dalvolix.broker.model.entity;

public class SysNotify {
    private String id;
    private String title;
    private String content;
    private String createDate;
    private String extInfo;
    private boolean isRead;
    private boolean isCheck;
    /**
     * isArticle and source are ints whose values are not checked, and both default to 0. The two
     * boolean flags default to false.
     */
    private int isArticle;
    private int source;
    private String type;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * isIsRead and isRead both return the same field, so either name reads the read flag. setRead
     * is the only method here that changes it.
     */
    public boolean isIsRead() {
        return isRead;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public int getIsArticle() {
        return isArticle;
    }

    public void setIsArticle(int isArticle) {
        this.isArticle = isArticle;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
