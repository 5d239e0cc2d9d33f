/*
 * Empty marker type with one no-argument constructor and no state.
 */
package com.dalvolix.broker.model.event;

/**
 * 刷新圈子列表
 */
public class ERefreshCircleList {

    public ERefreshCircleList() {
    }
}
