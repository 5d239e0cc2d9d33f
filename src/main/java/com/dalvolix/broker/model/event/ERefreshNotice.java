/*
 * Carries nothing but its own type, built with no arguments.
 */
package com.dalvolix.broker.model.event;

/**
 * 刷新通知列表
 */
public class ERefreshNotice {

    public ERefreshNotice() {
    }
}
