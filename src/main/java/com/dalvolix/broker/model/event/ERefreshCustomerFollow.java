/*
 * Holds no state; an instance is distinguished solely by its class.
 */
package com.dalvolix.broker.model.event;

/**
 * 刷新客户跟进记录、详情
 */
public class ERefreshCustomerFollow {

    public ERefreshCustomerFollow() {
    }
}
