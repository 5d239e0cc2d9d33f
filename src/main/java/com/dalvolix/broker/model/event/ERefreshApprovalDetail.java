/*
 * Carries no data; receiving its type is itself the whole signal.
 */
package com.dalvolix.broker.model.event;

/**
 * 刷新审批详情
 */
public class ERefreshApprovalDetail {

    public ERefreshApprovalDetail() {
    }
}
