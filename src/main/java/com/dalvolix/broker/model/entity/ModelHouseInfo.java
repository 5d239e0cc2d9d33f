/*
 * Holds an id, title, logo and url as four independent strings. Nothing here checks that the url
 * or logo is well formed, and each stays null until its setter is called.
 */
package com.dalvolix.broker.model.entity;

public class ModelHouseInfo {
    private String id;
    private String title;
    private String logo;
    private String url;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
