package com.dalvolix.broker.model.param;

public class DelectNotifyIdParam {
    private String ids;

    public DelectNotifyIdParam() {
    }

    public DelectNotifyIdParam(String ids) {
        this.ids = ids;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }
}
