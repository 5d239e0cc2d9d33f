/*
 * Carries one follow id string; the no-argument constructor leaves it null until setFollowId is
 * called.
 */
package com.dalvolix.broker.model.param;

public class FollowIdParam {
    private String followId;

    public FollowIdParam() {
    }

    public FollowIdParam(String followId) {
        this.followId = followId;
    }

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }
}
