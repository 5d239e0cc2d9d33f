/*
 * Adds a user id string to the paging members inherited from RequestPageParam.
 */
package com.dalvolix.broker.model.param;

public class OtherCircleListParam extends RequestPageParam {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
