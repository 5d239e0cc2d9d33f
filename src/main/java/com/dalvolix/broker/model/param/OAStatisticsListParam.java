/*
 * Holds an int type code and a start and end time string, with no paging and no check that the
 * start comes before the end.
 */
package com.dalvolix.broker.model.param;

public class OAStatisticsListParam {
    private int type;
    private String startTime;
    private String endTime;

    public OAStatisticsListParam() {
    }

    /**
     * Sets all three; the no-argument form leaves type at 0 and both times null.
     */
    public OAStatisticsListParam(int type, String startTime, String endTime) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
