/*
 * Holds one customer follow-up entry: who created it (head icon and name), when it was created and
 * when the follow-up took place, its type, its text and a picture. All seven fields are strings
 * with plain accessors, and the class converts and checks nothing.
 */
package com.dalvolix.broker.model.entity;

public class CustomerFollowDetail {
    private String createUserHeadIcon;
    private String createUserName;
    /**
     * createDate and followTime are separate strings. Nothing here relates them or requires one to
     * be set together with the other.
     */
    private String createDate;
    private String followTime;
    private String followType;
    private String contents;
    private String picture;

    public String getCreateUserHeadIcon() {
        return createUserHeadIcon;
    }

    public void setCreateUserHeadIcon(String createUserHeadIcon) {
        this.createUserHeadIcon = createUserHeadIcon;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getFollowTime() {
        return followTime;
    }

    public void setFollowTime(String followTime) {
        this.followTime = followTime;
    }

    public String getFollowType() {
        return followType;
    }

    public void setFollowType(String followType) {
        this.followType = followType;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
