/*
 * Splits a list of emoticons into consecutive pages of pageSize items, the last page holding the
 * remainder.
 */
package com.melvovel.emoji.base.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组表情，按每页 pageSize 个分页
 */
public class PageSetEntity {

    private final List<List<EmoticonEntity>> pages = new ArrayList<>();

    public PageSetEntity(List<EmoticonEntity> emoticons, int pageSize) {
        for (int i = 0; i < emoticons.size(); i += pageSize) {
            // For example, 17 items with pageSize 7 give pages of 7, 7 and 3; an empty list gives
            // no pages.
            pages.add(emoticons.subList(i, Math.min(emoticons.size(), i + pageSize)));
        }
    }

    public int getPageCount() {
        return pages.size();
    }

    public List<EmoticonEntity> getPage(int index) {
        return pages.get(index);
    }
}
