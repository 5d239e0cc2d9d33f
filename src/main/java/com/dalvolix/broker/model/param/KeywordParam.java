/*
 * Carries one keyword string without paging; it is stored as given, untrimmed and unchecked.
 */
package com.dalvolix.broker.model.param;

public class KeywordParam {
    private String keyword;

    public KeywordParam() {
    }

    public KeywordParam(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
