/*
 * Holds one decoration notice: its id, heading, content text, release time and a link, all strings
 * with plain accessors.
 */
package com.dalvolix.broker.model.entity;

public class DecorationNotify {
    private String id;
    private String fullHead;
    private String newsContent;
    private String releaseTime;
    /**
     * Stored as received and may be null. How it is opened or shown is left to callers.
     */
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFullHead() {
        return fullHead;
    }

    public void setFullHead(String fullHead) {
        this.fullHead = fullHead;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
