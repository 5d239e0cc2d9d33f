/*
 * Holds one primitive boolean, so unlike the Boolean send-card flags it can never be null.
 */
package com.dalvolix.broker.model.event;

public class EStickTopChange {

    private boolean isStickTop;

    /**
     * 置顶改变
     */
    public EStickTopChange(boolean isStickTop) {
        this.isStickTop = isStickTop;
    }

    public boolean isStickTop() {
        return isStickTop;
    }
}
