/*
 * Request parameter for clock-in statistics details, pairing a timestamp string with a state code,
 * both set in the constructor.
 */
package com.dalvolix.broker.model.param;

public class ClockInStatisticsDetailParam {


    /**
     * ClockTime : 时间戳
     * State : 0:未打卡 1:已打卡 2:已打卡，但迟到 3:正常
     */

    private String clockTime;
    /**
     * State code per the list above is 0, 1, 2 or 3, but the constructor and setter accept any int
     * without a range check.
     */
    private int state;

    public ClockInStatisticsDetailParam(String clockTime, int state) {
        this.clockTime = clockTime;
        this.state = state;
    }

    public String getClockTime() {
        return clockTime;
    }

    public void setClockTime(String clockTime) {
        this.clockTime = clockTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
