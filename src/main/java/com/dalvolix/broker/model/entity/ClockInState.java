/*
 * Pairs a state name with the int isPicture, which is 0 until set and is never checked here.
 */
package com.dalvolix.broker.model.entity;

public class ClockInState {
    private String stateName;
    private int isPicture;

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getIsPicture() {
        return isPicture;
    }

    public void setIsPicture(int isPicture) {
        this.isPicture = isPicture;
    }
}
