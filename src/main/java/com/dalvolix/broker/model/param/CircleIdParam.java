/*
 * Request parameter carrying a single moments id, set in the constructor and replaceable through
 * the setter, with no null or empty check.
 */
package com.dalvolix.broker.model.param;

/**
 * 描述：朋友圈id的请求参数
 */
public class CircleIdParam {


    /**
     * MomentsId : 朋友圈id号码
     */

    private String momentsId;


    public CircleIdParam(String momentsId) {
        this.momentsId = momentsId;
    }

    public String getMomentsId() {
        return momentsId;
    }

    public void setMomentsId(String momentsId) {
        this.momentsId = momentsId;
    }
}
