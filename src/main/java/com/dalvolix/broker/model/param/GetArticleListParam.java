/*
 * Adds a category id string to the paging members inherited from RequestPageParam.
 */
package com.dalvolix.broker.model.param;

public class GetArticleListParam extends RequestPageParam {
    private String categoryId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
