/*
 * Divider decoration for RecyclerView lists, built exactly like DividerItemDecoration from the
 * given context and orientation.
 */
package com.melvovel.widget;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 列表分隔线：默认取主题的 listDivider，可用 setDrawable 换掉
 */
public class ListDividerItemDecoration extends DividerItemDecoration {

    public ListDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
