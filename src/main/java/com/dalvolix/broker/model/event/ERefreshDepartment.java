/*
 * Stateless marker; every instance is interchangeable with any other.
 */
package com.dalvolix.broker.model.event;

/**
 * 刷新组织架构
 */
public class ERefreshDepartment {

    public ERefreshDepartment() {
    }
}
