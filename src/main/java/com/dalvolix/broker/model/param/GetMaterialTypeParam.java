/*
 * Carries one int type code, 0 when built with the no-argument constructor and never range-checked
 * here.
 */
package com.dalvolix.broker.model.param;

public class GetMaterialTypeParam {
    private int type;

    public GetMaterialTypeParam() {
    }

    public GetMaterialTypeParam(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
