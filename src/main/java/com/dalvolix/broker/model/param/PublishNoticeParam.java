/*
 * Holds a notice to publish: its id, title, content, annex and a list of receivers. Each receiver
 * is a nested AcceptListBean that pairs an int type with an id. Setters store values as given
 * without checks, and acceptList keeps the caller's own list reference, so later edits to that
 * list show here.
 */
package com.dalvolix.broker.model.param;

import java.util.List;

public class PublishNoticeParam {
    private String announcementId;
    private String title;
    private String content;
    private String annex;
    private List<AcceptListBean> acceptList;

    public String getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnnex() {
        return annex;
    }

    public void setAnnex(String annex) {
        this.annex = annex;
    }

    public List<AcceptListBean> getAcceptList() {
        return acceptList;
    }

    public void setAcceptList(List<AcceptListBean> acceptList) {
        this.acceptList = acceptList;
    }

    /**
     * This nested type is separate from the identically shaped AcceptListBean classes in
     * PublishReportParam and PublishTaskParam, so their lists cannot be passed here without
     * building new beans.
     */
    public static class AcceptListBean {
        private int type;
        private String id;

        public AcceptListBean() {
        }

        public AcceptListBean(int type, String id) {
            this.type = type;
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
