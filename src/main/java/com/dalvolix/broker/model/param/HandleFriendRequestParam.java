/*
 * Request parameter for answering a friend application, where f_Id names the application and
 * f_Status the chosen action.
 */
package com.dalvolix.broker.model.param;

public class HandleFriendRequestParam {

    /**
     * F_Status :
     * 1：同意
     * 2：拒绝
     * 5：加入黑名单
     * F_Id : FriendsApplyId的ID
     */

    private String f_Id;
    /**
     * Action code 1, 2 or 5 per the list above; any other int is stored unchecked, and 0 remains
     * if the setter is never called.
     */
    private int f_Status;

    public String getF_Id() {
        return f_Id;
    }

    public void setF_Id(String f_Id) {
        this.f_Id = f_Id;
    }

    public int getF_Status() {
        return f_Status;
    }

    public void setF_Status(int f_Status) {
        this.f_Status = f_Status;
    }
}
