/*
 * Holds an int type, a description and a url. The type defaults to 0 and is not checked, and the
 * url is kept as plain text, not parsed.
 */
package com.dalvolix.broker.model.entity;

public class UpdateInfo {
    private int type;
    private String description;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
