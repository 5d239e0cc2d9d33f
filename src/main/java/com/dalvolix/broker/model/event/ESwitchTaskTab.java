package com.dalvolix.broker.model.event;

public class ESwitchTaskTab {

    /**
     * Tab index, stored unchecked; the receiver must keep it in range.
     */
    private int position;

    /**
     * 切换任务列表 tab
     * @param position tab 索引
     */
    public ESwitchTaskTab(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
