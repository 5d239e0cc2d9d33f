/*
 * Wraps one id String, filled by the one-argument constructor or by setId afterwards.
 */
package com.dalvolix.broker.model.param;

public class UrgentApprovalParam {
    private String id;

    public UrgentApprovalParam() {
    }

    public UrgentApprovalParam(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
