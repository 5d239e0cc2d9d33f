/*
 * Pairs an application id string with its count of unread system notifications. The five constants
 * are fixed module key strings of the kind that id can be compared against.
 */
package com.dalvolix.broker.model.entity;

/**
 * 未读系统消息
 */
public class SysNotifyUnReadCount {
    public final static String MODULE_MAIN = "SystemModule";    // 首页
    public final static String MODULE_HOUSE_ERP = "HouseERP";   // 房产
    public final static String MODULE_DECORATION = "DecorationERP";    // 装饰
    public final static String MODULE_CAR_ERP = "CarERP";       // 车致
    public final static String MODULE_OA = "OAModule";          // 办公

    private String applicationId;
    /**
     * A plain int that is 0 until set; this class applies no range check.
     */
    private int unReadNum;

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
