/*
 * Adds a search keyword to the paging members inherited from RequestPageParam; it stays null with
 * the no-argument constructor.
 */
package com.dalvolix.broker.model.param;

public class KeywordPageParam extends RequestPageParam {
    private String keyword;

    public KeywordPageParam() {
    }

    public KeywordPageParam(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
