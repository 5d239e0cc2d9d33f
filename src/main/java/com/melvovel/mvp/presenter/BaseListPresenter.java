/*
 * Tracks the current page for list screens: refresh resets it to 1 and loads the first page, and
 * load-more advances it and loads the next page only while it stays within the last page derived
 * from the server total. Subclasses supply the total and the loading, and step the page back on
 * failure.
 */
package com.melvovel.mvp.presenter;

import com.melvovel.mvp.util.ConfigConstant;
import com.melvovel.mvp.view.IBaseListView;

public abstract class BaseListPresenter<V extends IBaseListView> extends BasePresenter<V> implements IBaseListPresenter {

    protected int mCurrentPage = 1;

    public BaseListPresenter(V v) {
        super(v);
    }

    @Override
    public void onRefresh() {
        mCurrentPage = 1;
        loadNetData(true);
    }

    /**
     * 清空数据列表
     */
    protected abstract void clearDataList();

    @Override
    public void onLoadMore() {
        mCurrentPage++;
        int pageSize = getTotalCount() / ConfigConstant.PER_PAGE;
        // Ceiling division: a total of 25 gives 2 full pages plus a remainder, so maxPage is 3; a
        // total of 0 gives 0, so load-more ends at once.
        int maxPage = getTotalCount() % ConfigConstant.PER_PAGE != 0 ? pageSize + 1 : pageSize;
        if (mCurrentPage <= maxPage){
            loadNetData(false);
        }else{
            if (checkViewIsNotNull()){
                getView().endLoadMore();
                getView().setEnableLoadMore(false);
                showNoMoreDataTips();
            }
        }
    }

    /**
     * 显示没有更多信息
     */
    protected void showNoMoreDataTips() {

    }

    /**
     * 获取服务器数据总数
     * @return count
     */
    protected abstract int getTotalCount();

    /**
     * 获取数据
     * @param isFirstPage 是否是第一页
     */
    protected abstract void loadNetData(final boolean isFirstPage);

    @Override
    public boolean hasMoreData(){
        return mCurrentPage * ConfigConstant.PER_PAGE < getTotalCount();
    }

    /**
     * 加载数据失败时回退页码
     */
    protected void loadNetDataFailure() {
        if (mCurrentPage != 1) {
            mCurrentPage--;
        }
    }

}
