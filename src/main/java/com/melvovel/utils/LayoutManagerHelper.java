/*
 * Factory helpers that build RecyclerView layout managers: linear ones that need a context,
 * vertical or horizontal, and staggered grids that need only a span count and direction.
 */
package com.melvovel.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * LayoutManager 工具类
 */
public class LayoutManagerHelper {

    /**
     * 创建一个垂直方向的 LinearLayoutManager
     */
    public static RecyclerView.LayoutManager getVerticalLinearLayoutManager(Context context) {
        LinearLayoutManager verticalLinearLayoutManager = new LinearLayoutManager(context);
        // Vertical is already the LinearLayoutManager default, so this call only states it
        // explicitly.
        verticalLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return verticalLinearLayoutManager;
    }

    /**
     * 创建一个水平方向的 LinearLayoutManager
     */
    public static RecyclerView.LayoutManager getHorizontalLinearLayoutManager(Context context) {
        LinearLayoutManager horizontalLinearLayoutManager = new LinearLayoutManager(context);
        horizontalLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return horizontalLinearLayoutManager;
    }

    /**
     * 构建一个垂直方向的 StaggeredGridLayoutManager
     *
     * @param spanCount 列数
     */
    public static RecyclerView.LayoutManager getStaggeredGridVerticalLayoutManager(int spanCount) {
        // With vertical orientation each span is a column, so spanCount sets the number of
        // columns.
        return new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
    }

    /**
     * 构建一个水平方向的 StaggeredGridLayoutManager
     *
     * @param spanCount 列数
     */
    public static RecyclerView.LayoutManager get2StaggeredGridHorizontalLayoutManager(int spanCount) {
        // With horizontal orientation each span is a row, so spanCount sets the number of rows.
        return new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.HORIZONTAL);
    }

}
