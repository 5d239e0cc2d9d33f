/*
 * Holds one tab position int; the constructor does no bounds check, so any int passes.
 */
package com.dalvolix.broker.model.event;

public class ESwitchApprovalTab {

    private int position;

    public ESwitchApprovalTab(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
