/*
 * Groups one TaskInfo with a list of ReasonInfo entries. Both stay null until their setters run,
 * so callers can receive a null list.
 */
package com.dalvolix.broker.model.entity;

import java.util.List;

public class TaskDetailResult {

    private TaskInfo info;

    private List<ReasonInfo> reasonList;

    public TaskInfo getInfo() {
        return info;
    }

    public void setInfo(TaskInfo info) {
        this.info = info;
    }

    public List<ReasonInfo> getReasonList() {
        return reasonList;
    }

    public void setReasonList(List<ReasonInfo> reasonList) {
        this.reasonList = reasonList;
    }
}
