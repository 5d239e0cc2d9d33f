package com.melvovel.webservice.entity;

import java.util.List;

/**
 * One page of a list: the page's items and the number of items on the server over all pages.
 */
public class PageObjEntity<T> {
    private List<T> items;
    private int totalCount;

    public List<T> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
