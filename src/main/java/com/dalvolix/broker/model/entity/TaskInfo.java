/*
 * Holds a task's content, user name, creation time and end time as four strings. It has no id,
 * state or read flag and no Parcelable support. It is a plain bean that stores whatever its
 * setters receive.
 */
package com.dalvolix.broker.model.entity;

public class TaskInfo {
    private String taskContent;
    private String userName;
    private String createtime;
    private String endtime;

    public String getTaskContent() {
        return taskContent;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}
