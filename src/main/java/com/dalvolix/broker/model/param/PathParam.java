/*
 * Carries one path string, stored as given with no normalising or check.
 */
package com.dalvolix.broker.model.param;

public class PathParam {
    private String path;

    public PathParam() {
    }

    public PathParam(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
