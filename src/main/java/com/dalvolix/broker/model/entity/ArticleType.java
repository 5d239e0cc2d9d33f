/*
 * Pairs an article category id with its display name. Both are plain strings that stay null until
 * set.
 */
package com.dalvolix.broker.model.entity;

public class ArticleType {
    private String categoryId;
    private String name;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
