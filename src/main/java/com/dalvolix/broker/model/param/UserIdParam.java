/*
 * Request parameter holding the other party's user id, given to the constructor and replaceable
 * through the setter, with no null check.
 */
package com.dalvolix.broker.model.param;

/**
 * 描述：请求参数实体类
 */
public class UserIdParam {

    /**
     * F_UserID : 对方ID
     */

    private String f_UserID;


    public UserIdParam(String f_UserID) {
        this.f_UserID = f_UserID;
    }

    public String getF_UserID() {
        return f_UserID;
    }

    public void setF_UserID(String f_UserID) {
        this.f_UserID = f_UserID;
    }

}
