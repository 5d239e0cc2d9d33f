/*
 * Holds one article's id, title, contents, picture, link and creation date as plain strings, with
 * a getter and setter per field and no other logic, so every field is null until set.
 */
package com.dalvolix.broker.model.entity;

public class Article {
    private String id;
    private String title;
    private String contents;
    private String picture;
    private String url;
    /**
     * Kept as the string it arrives as. The class does no date parsing, so callers must format or
     * compare it themselves.
     */
    private String createDate;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
