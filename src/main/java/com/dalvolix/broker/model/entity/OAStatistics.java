/*
 * Pairs an amount, stored as a string, with a list of OAStatisticsListBean entries. The list may
 * be null, and setList stores the reference it is given rather than a copy.
 */
package com.dalvolix.broker.model.entity;

import java.util.List;

public class OAStatistics {
    private String amount;
    private List<OAStatisticsListBean> list;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<OAStatisticsListBean> getList() {
        return list;
    }

    public void setList(List<OAStatisticsListBean> list) {
        this.list = list;
    }
}
