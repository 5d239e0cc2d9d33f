/*
 * Has no fields, so only the class identity conveys meaning.
 */
package com.dalvolix.broker.model.event;

/**
 * 刷新审批列表
 */
public class ERefreshApprovalList {

    public ERefreshApprovalList() {
    }
}
