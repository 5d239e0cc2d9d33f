/*
 * Request parameter for clock-in statistics, holding one timestamp string passed to the
 * constructor and stored without any format or null check.
 */
package com.dalvolix.broker.model.param;

public class ClockInStatisticsParam {


    /**
     * ClockTime : 时间戳
     */

    private String clockTime;

    public ClockInStatisticsParam(String clockTime) {
        this.clockTime = clockTime;
    }

    public String getClockTime() {
        return clockTime;
    }

    public void setClockTime(String clockTime) {
        this.clockTime = clockTime;
    }
}
