/*
 * Carries one int type code; the no-argument constructor leaves it at 0, and no range is checked.
 */
package com.dalvolix.broker.model.param;

public class ApprovalHandleTypeParam {
    private int type;

    public ApprovalHandleTypeParam() {
    }

    public ApprovalHandleTypeParam(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
