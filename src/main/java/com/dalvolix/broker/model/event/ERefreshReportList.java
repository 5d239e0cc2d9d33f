/*
 * Stateless type; instances differ only by identity, never by data.
 */
package com.dalvolix.broker.model.event;

/**
 * 刷新汇报列表
 */
public class ERefreshReportList {

    public ERefreshReportList() {
    }
}
