/*
 * Orders contacts by their letter field after upper-casing both, so "b" sorts after "A"; a null
 * contact on either side compares as equal.
 */
package com.dalvolix.broker.utils;

import com.dalvolix.broker.model.entity.Linkman;

import java.util.Comparator;

/**
 * 通讯录名字比较，根据名字首字母
 */
public class LinkmanLetterComparator implements Comparator<Linkman> {
    @Override
    public int compare(Linkman linkman, Linkman t1) {
        if (linkman != null && t1 != null) {
            return linkman.getLetter().toUpperCase().compareTo(t1.getLetter().toUpperCase());
        }
        return 0;
    }
}
