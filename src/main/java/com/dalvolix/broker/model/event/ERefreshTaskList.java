/*
 * No data is carried; constructing one takes no arguments.
 */
package com.dalvolix.broker.model.event;

/**
 * 刷新任务列表
 */
public class ERefreshTaskList {

    public ERefreshTaskList() {
    }
}
