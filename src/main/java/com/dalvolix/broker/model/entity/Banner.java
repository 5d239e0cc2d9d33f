/*
 * Holds a banner's title, picture and link as plain strings with a getter and setter each. No
 * field is checked or defaulted, so any of them may be null.
 */
package com.dalvolix.broker.model.entity;

public class Banner {
    private String title;
    private String picture;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
