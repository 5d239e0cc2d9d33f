/*
 * Wraps a single int type, which is 0 by default or set through the constructor.
 */
package com.dalvolix.broker.model.param;

public class TypeParam {
    private int type;

    public TypeParam() {
    }

    public TypeParam(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
