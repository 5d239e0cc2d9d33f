/*
 * No fields or methods beyond an empty constructor; type alone matters.
 */
package com.dalvolix.broker.model.event;

/**
 * 刷新客户列表
 */
public class ERefreshCustomerList {

    public ERefreshCustomerList() {
    }
}
