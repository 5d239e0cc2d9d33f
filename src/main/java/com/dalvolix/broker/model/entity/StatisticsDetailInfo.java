/*
 * A plain bean for one statistics detail entry: a relation id, a user name, a head icon and a
 * remark, all strings with no validation. Each getter returns whatever its setter stored, or null
 * if it was never set.
 */
package com.dalvolix.broker.model.entity;

public class StatisticsDetailInfo {
    private String relationId;
    private String userName;
    private String headIcon;
    private String remark;

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
