/*
 * Holds ids as a single string, not a list; any joining of several ids into it happens outside
 * this class.
 */
package com.dalvolix.broker.model.param;

public class DeleteNotifyIdParam {
    private String ids;

    public DeleteNotifyIdParam() {
    }

    public DeleteNotifyIdParam(String ids) {
        this.ids = ids;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
