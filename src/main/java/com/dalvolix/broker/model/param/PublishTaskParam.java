/*
 * Holds a task to publish: its content, an end time kept as an unparsed String, and a list of
 * receivers as nested AcceptListBean pairs of int type and id. Values pass through plain getters
 * and setters with no checks.
 */
package com.dalvolix.broker.model.param;

import java.util.List;

public class PublishTaskParam {
    private String taskContent;
    /**
     * Because this is kept as text, no date format is checked here, and a null endtime is stored
     * as is.
     */
    private String endtime;
    private List<AcceptListBean> acceptList;

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public List<AcceptListBean> getAcceptList() {
        return acceptList;
    }

    public void setAcceptList(List<AcceptListBean> acceptList) {
        this.acceptList = acceptList;
    }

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
