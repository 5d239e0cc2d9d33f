/*
 * Holds the fields for publishing a circle post: an int type plus text, picture and article
 * strings. Each field has a plain getter and setter with no checks. Unset strings stay null and
 * type stays 0, so callers set only the fields their post needs.
 */
package com.dalvolix.broker.model.param;

public class PublishCircleParam {
    /**
     * This is a plain int, so a post whose type is never set carries 0.
     */
    private int type;
    private String msg;
    private String picture;
    private String articleTitle;
    /**
     * The field, getter and setter all use the spelling ariticlePicture, so code reading this
     * property must match it.
     */
    private String ariticlePicture;
    private String articleId;
    private String articleUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getAriticlePicture() {
        return ariticlePicture;
    }

    public void setAriticlePicture(String ariticlePicture) {
        this.ariticlePicture = ariticlePicture;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }
}
