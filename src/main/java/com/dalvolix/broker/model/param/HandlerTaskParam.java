/*
 * Holds a task id, a reason string and an int type code; with no declared constructor, they start
 * as null, null and 0 and are filled by setters.
 */
package com.dalvolix.broker.model.param;

public class HandlerTaskParam {
    private String taskId;
    private String reason;
    private int type;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
