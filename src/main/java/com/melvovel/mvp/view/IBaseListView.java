/*
 * View contract for list screens: receives data lists, optionally with a quick adapter, and
 * exposes refresh and load-more hooks the list presenter calls, such as disabling load-more after
 * the last page.
 */
package com.melvovel.mvp.view;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public interface IBaseListView<D> extends IBaseView {


    void setDataList(List<D> dataList);

    void setDataList(BaseQuickAdapter baseQuickAdapter, List dataList);

    /**
     * 开始刷新
     */
    void beginRefresh();

    /**
     * 加载数据后调用
     */
    void endLoadData();

    /**
     * 刷新之后调用
     */
    void endRefresh();

    /**
     * 上拉加载之后调用
     */
    void endLoadMore();

    /**
     * 设置是否可以上拉加载
     *
     * @param enable 是否可以加载
     */
    void setEnableLoadMore(boolean enable);

}
