/*
 * Empty class whose only content is a no-argument constructor.
 */
package com.dalvolix.broker.model.event;

/**
 * 刷新汇报详情
 */
public class ERefreshReportDetail {

    public ERefreshReportDetail() {
    }
}
