/*
 * Carries one generic id string, null unless passed to the constructor or to setId.
 */
package com.dalvolix.broker.model.param;

public class IdParam {
    private String id;

    public IdParam() {
    }

    public IdParam(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
