/*
 * Holds an ApprovalHandleType that the constructor sets and setHandleType can later replace, so a
 * receiver may see a value other than the original.
 */
package com.dalvolix.broker.model.event;

import com.dalvolix.broker.model.entity.ApprovalHandleType;

public class ESelectModule {

    private ApprovalHandleType handleType;

    public ESelectModule(ApprovalHandleType handleType) {
        this.handleType = handleType;
    }

    public ApprovalHandleType getHandleType() {
        return handleType;
    }

    public void setHandleType(ApprovalHandleType handleType) {
        this.handleType = handleType;
    }
}
