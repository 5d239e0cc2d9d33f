/*
 * Request parameter for the clock-in record list, holding one timestamp string passed to the
 * constructor and stored without any format or null check.
 */
package com.dalvolix.broker.model.param;

/**
 * 描述：打卡记录的请求参数
 */
public class ClockInRecordListParam {


    /**
     * ClockTime : 时间戳
     */

    private String clockTime;

    public ClockInRecordListParam(String clockTime) {
        this.clockTime = clockTime;
    }

    public String getClockTime() {
        return clockTime;
    }

    public void setClockTime(String clockTime) {
        this.clockTime = clockTime;
    }
}
