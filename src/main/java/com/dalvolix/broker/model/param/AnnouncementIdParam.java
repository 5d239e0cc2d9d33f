/*
 * Carries a single announcement id string; the no-argument constructor leaves it null, and the
 * one-argument constructor sets it at creation.
 */
package com.dalvolix.broker.model.param;

public class AnnouncementIdParam {
    private String announcementId;

    public AnnouncementIdParam() {
    }

    public AnnouncementIdParam(String announcementId) {
        this.announcementId = announcementId;
    }

    public String getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }
}
