package com.dalvolix.broker.model.param;

public class TaskListParam extends RequestPageParam {
    private String state;

    public TaskListParam() {
    }

    public TaskListParam(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
