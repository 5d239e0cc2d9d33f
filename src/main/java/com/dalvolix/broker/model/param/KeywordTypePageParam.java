/*
 * Combines a keyword string and an int type code with the paging members inherited from
 * RequestPageParam.
 */
package com.dalvolix.broker.model.param;

public class KeywordTypePageParam extends RequestPageParam {
    private String keyword;
    private int type;

    public KeywordTypePageParam() {
    }

    /**
     * Sets both filters at once; the no-argument form leaves keyword null and type 0.
     */
    public KeywordTypePageParam(String keyword, int type) {
        this.keyword = keyword;
        this.type = type;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
