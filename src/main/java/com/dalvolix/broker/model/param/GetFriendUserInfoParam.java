/*
 * Holds two identifier strings, userId and imId, each null until set; this class requires neither.
 */
package com.dalvolix.broker.model.param;

public class GetFriendUserInfoParam {
    private String userId;
    private String imId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }
}
