/*
 * Pairs an int state code with its count. Both default to 0 and are never checked.
 */
package com.dalvolix.broker.model.entity;

public class ClockInStatistics {
    private int state;
    private int count;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
