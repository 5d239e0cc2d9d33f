/*
 * Wraps one id String, given through the one-argument constructor or set after the no-argument
 * one.
 */
package com.dalvolix.broker.model.param;

public class RevocationApprovalParam {
    private String id;

    public RevocationApprovalParam() {
    }

    public RevocationApprovalParam(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
