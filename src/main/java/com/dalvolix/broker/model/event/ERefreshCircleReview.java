/*
 * Bundles a review's parent user, text, like and comment counts, liker list and like flag, all set
 * once in the constructor and exposed only through getters.
 */
package com.dalvolix.broker.model.event;

import java.util.List;

/**
 * 刷新圈子评论、点赞列表
 */
public class ERefreshCircleReview {

    private String parentUserId;
    private String parentUserName;
    private String reviewContent;
    /**
     * Stored as passed, not copied, so the caller's list and this one are the same object.
     */
    private List<String> likesList;
    private int likeCount;
    private int commentCount;
    private int isLikes;

    /**
     * @param likeCount 点赞数
     * @param commentCount 评论数
     * @param likesList 点赞者
     */
    public ERefreshCircleReview(String parentUserId, String parentUserName, String reviewContent, int likeCount, int commentCount, List<String> likesList, int isLikes) {
        this.parentUserId = parentUserId;
        this.parentUserName = parentUserName;
        this.reviewContent = reviewContent;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.likesList = likesList;
        this.isLikes = isLikes;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public String getParentUserName() {
        return parentUserName;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getIsLikes() {
        return isLikes;
    }

    public List<String> getLikesList() {
        return likesList;
    }
}
