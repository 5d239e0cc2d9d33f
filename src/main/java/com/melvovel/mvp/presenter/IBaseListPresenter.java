/*
 * Presenter contract for paged lists: refresh, load the next page, and report whether more data
 * remains.
 */
package com.melvovel.mvp.presenter;

public interface IBaseListPresenter extends IBasePresenter {
    /**
     * 刷新列表
     */
    void onRefresh();

    /**
     * 上拉加载
     */
    void onLoadMore();

    /**
     * 是否有更多数据
     */
    boolean hasMoreData();

}
