/*
 * Pairs an int isLikes value, which is 0 until set, with a user name string. The class attaches no
 * meaning to the int.
 */
package com.dalvolix.broker.model.entity;

public class LikeCircleResult {
    private int isLikes;
    private String userName;

    public int getIsLikes() {
        return isLikes;
    }

    public void setIsLikes(int isLikes) {
        this.isLikes = isLikes;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
