/*
 * Turns the MVP activity into a list screen. initView finds the list either inside a
 * PullRecyclerView with the id refreshLayout or as a plain RecyclerView with the id recyclerView,
 * then wires the pull gestures and the adapter. Pulling down calls onRefresh and pulling up calls
 * onLoadMore, unless the network is down. Results return through setDataList, which ends both
 * loading states before replacing the adapter data, while the presenter's hasMoreData is passed on
 * to the refresh layout. Unless isNeedAutoRefreshData returns false, the first refresh starts from
 * initData.
 */
package com.melvovel.mvp.activity;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovel.mvp.R;
import com.melvovel.mvp.presenter.BaseListPresenter;
import com.melvovel.mvp.view.IBaseListView;
import com.melvovel.widget.ListDividerItemDecoration;
import com.shihang.pulltorefresh.PullRecyclerView;

import java.util.List;

public abstract class BaseListActivity<P extends BaseListPresenter, D> extends BaseActivity<P> implements IBaseListView<D> {

    /**
     * Stays null when the layout has neither view; the adapter is still created but never
     * attached.
     */
    public RecyclerView mRecyclerView;
    protected PullRecyclerView mRefreshLayout;
    protected BaseQuickAdapter<D, BaseViewHolder> mAdapter;

    /* 初始化视图 */
    @Override
    protected void initView() {
        super.initView();
        /*
         *  PullRecyclerView中的 SwipeRecyclerView, 继承RecyclerView
         *  处理上拉刷新、下拉加载
         */
        mRefreshLayout = findViewById(R.id.refreshLayout);
        if (mRefreshLayout != null) {
            mRecyclerView = mRefreshLayout.getSwipeRecyclerView();
        } else {
            mRecyclerView = findViewById(R.id.recyclerView);
        }
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRefreshLayout() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setPullEnable(true, true);
            mRefreshLayout.setPullListener((isRefresh, status) -> {
                // With no connection the user gets a toast and the layout is told the load failed,
                // and the presenter is not called.
                if (!NetworkUtils.isConnected()) {
                    showToast(mContext.getText(R.string.tips_no_network_connected).toString());
                    mRefreshLayout.loadError(isRefresh);
                    return;
                }
                if (isRefresh) {
                    mPresenter.onRefresh();
                } else {
                    mPresenter.onLoadMore();
                }
            });
        }
    }

    /* 加载数据(逻辑处理) */
    @Override
    protected void initData() {
        super.initData(); //传值数据初始化
        // Runs after super.initData, so the presenter already holds the launch extras when the
        // first refresh starts; without a PullRecyclerView the presenter is asked to refresh
        // directly.
        if (isNeedAutoRefreshData()) {
            if (mRefreshLayout != null) {
                mRefreshLayout.pullRefreshing();
            } else {
                if (mPresenter != null) {
                    mPresenter.onRefresh();
                }
            }
        }
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // The adapter is requested even when there is no list view, so mAdapter is set for
        // setDataList.
        mAdapter = getRecyclerViewAdapter();
        if (mRecyclerView != null) {
            initRecyclerView(mRecyclerView, getRecyclerViewLayoutManager(), mAdapter);
        }
    }

    /**
     * 初始化列表
     *
     * @param recyclerView    列表控件
     * @param layoutManager   列表布局
     * @param recyclerAdapter 列表adapter
     */
    protected void initRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                                    BaseQuickAdapter recyclerAdapter) {
        // Throws instead of continuing when the layout manager or the adapter is null; the layout
        // manager and divider are set before the adapter is bound.
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        } else {
            throw new NullPointerException("RecyclerView's LayoutManager can not be null...");
        }

        if (isNeedItemDecoration()) {
            recyclerView.addItemDecoration(getDividerItemDecoration());
        }

        if (recyclerAdapter != null) {
            recyclerAdapter.bindToRecyclerView(recyclerView);
        } else {
            throw new IllegalStateException("RecyclerView's adapter is null...");
        }
    }

    /**
     * 自定义分割线
     *
     * @return 分隔线
     */
    @NonNull
    protected RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Vertical divider drawn with drawable_line_divider when that resource loads, otherwise
        // with the decoration's default drawable.
        ListDividerItemDecoration dividerItemDecoration = new ListDividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawableLine = ContextCompat.getDrawable(mContext, R.drawable.drawable_line_divider);
        if (drawableLine != null) {
            dividerItemDecoration.setDrawable(drawableLine);
        }
        return dividerItemDecoration;
    }

    @Override
    public void beginRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.pullRefreshing();
        } else {
            // Without a PullRecyclerView the refresh goes straight to the presenter, with no pull
            // indicator.
            mPresenter.onRefresh();
        }
    }

    @Override
    public void endLoadData() {
        endRefresh();
        endLoadMore();
    }

    @Override
    public void setLoadDataErr(boolean refresh) {
        super.setLoadDataErr(refresh);
        if (mRefreshLayout != null) {
            mRefreshLayout.loadError(refresh);
        }
    }

    @Override
    public void endRefresh() {
        if (mRefreshLayout != null) {
            // endRefresh passes true and endLoadMore passes false to loadFinish, each together
            // with the presenter's current hasMoreData.
            mRefreshLayout.loadFinish(true, mPresenter.hasMoreData());
        }
    }

    @Override
    public void endLoadMore() {
        if (mRefreshLayout != null) {
            mRefreshLayout.loadFinish(false, mPresenter.hasMoreData());
        }
    }

    @Override
    public void setEnableLoadMore(boolean enable) {
        if (mRefreshLayout != null) {
            // Uses the same load-more finish call, with enable in place of hasMoreData.
            mRefreshLayout.loadFinish(false, enable);
        }
    }

    @Override
    public void setDataList(List<D> mData) {
        setDataList(mAdapter, mData);
    }

    @Override
    public void setDataList(BaseQuickAdapter adapter, List mData) {
        // Refresh and load more are both ended because setDataList serves both. setNewData then
        // replaces the whole list, so the list passed in must hold every item to show, not only
        // the new page.
        if (mRefreshLayout != null) {
            endLoadData();
        }
        adapter.setNewData(mData);
    }

    /**
     * 添加列表Adapter
     *
     * @return BaseQuickAdapter<D, BaseViewHolder>
     */
    protected abstract BaseQuickAdapter<D, BaseViewHolder> getRecyclerViewAdapter();


    /**
     * 添加LayoutManager：LinearLayoutManager、GridLayoutManager
     *
     * @return RecyclerView.LayoutManager
     */
    protected abstract RecyclerView.LayoutManager getRecyclerViewLayoutManager();

    /**
     * 是否需要列表表格 Divider
     *
     * @return true
     */
    protected boolean isNeedItemDecoration() {
        // Return false to skip getDividerItemDecoration.
        return true;
    }

    /**
     * Return false to wait for a manual beginRefresh instead of refreshing from initData.
     */
    protected boolean isNeedAutoRefreshData() {
        return true;
    }
}
