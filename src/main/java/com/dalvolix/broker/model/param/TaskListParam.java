/*
 * Paged task list filter with one int state, which is 0 unless set or given to the constructor.
 */
package com.dalvolix.broker.model.param;

public class TaskListParam extends RequestPageParam {
    private int state;

    public TaskListParam() {
    }

    public TaskListParam(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
