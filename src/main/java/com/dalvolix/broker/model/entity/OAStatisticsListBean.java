/*
 * Forms a tree: each node has string name, amount and data values plus an itemList of child nodes
 * of the same type. A null or empty itemList marks a leaf. This class puts no limit on depth, so
 * code that walks the tree recursively follows whatever nesting the data holds.
 */
package com.dalvolix.broker.model.entity;

import java.util.List;

public class OAStatisticsListBean {
    private String name;
    private String amount;
    private String data;
    private List<OAStatisticsListBean> itemList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<OAStatisticsListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<OAStatisticsListBean> itemList) {
        this.itemList = itemList;
    }
}
