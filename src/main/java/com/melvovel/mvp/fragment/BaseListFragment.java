/*
 * Base for list screens. It finds a PullRecyclerView by the id refreshLayout, binds the subclass's
 * adapter and layout manager to its inner RecyclerView, and turns pull-down and pull-up gestures
 * into presenter onRefresh and onLoadMore calls. After the first lazy load it starts a refresh
 * automatically: through the refresh layout's pull animation when that layout exists, or by
 * calling the presenter directly otherwise. When a load finishes, the presenter's hasMoreData
 * decides whether pull-up stays enabled.
 */
package com.melvovel.mvp.fragment;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melvovel.mvp.R;
import com.melvovel.mvp.presenter.BaseListPresenter;
import com.melvovel.mvp.view.IBaseListView;
import com.melvovel.widget.ListDividerItemDecoration;
import com.shihang.pulltorefresh.PullRecyclerView;

import java.util.List;

public abstract class BaseListFragment<P extends BaseListPresenter, D> extends BaseFragment<P>
        implements IBaseListView<D> {

    protected RecyclerView mRecyclerView;
    protected PullRecyclerView mRefreshLayout;
    protected BaseQuickAdapter<D, BaseViewHolder> mAdapter;

    @Override
    protected void initView(View view) {
        super.initView(view);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        if (mRefreshLayout != null) {
            // Without a refreshLayout no RecyclerView is found, so initRecyclerView below does
            // nothing and mAdapter stays null.
            mRecyclerView = mRefreshLayout.getSwipeRecyclerView();
        }
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRefreshLayout() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setPullEnable(true, true);
            mRefreshLayout.setPullListener((isRefresh, count) -> {
                // With no network, a gesture ends with loadError in the same direction and never
                // reaches the presenter.
                if (!NetworkUtils.isConnected()) {
                    showToast(mContext.getText(R.string.tips_no_network_connected).toString());
                    mRefreshLayout.loadError(isRefresh);
                    return;
                }
                //判断是刷新/加载更多
                if (isRefresh) {
                    mPresenter.onRefresh();
                } else {
                    mPresenter.onLoadMore();
                }
            });
        }
    }

    private void initRecyclerView() {
        if (mRecyclerView != null) {
            // A new adapter is created for each view, so a recreated view gets a fresh one from
            // getRecyclerViewAdapter.
            mAdapter = getRecyclerViewAdapter();
            initRecyclerView(mRecyclerView, getRecyclerViewLayoutManager(), mAdapter);
        }
    }

    /**
     * 初始化RecyclerView
     *
     * @param recyclerView  相应的RecyclerView view
     * @param layoutManager 布局信息（Linear || Grid || StaggeredGrid）
     */
    protected void initRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, BaseQuickAdapter<D, BaseViewHolder> adapter) {
        initRecyclerView(recyclerView, layoutManager, adapter, isNeedItemDecoration());
    }

    /**
     * 初始化RecyclerView
     *
     * @param recyclerView  相应的RecyclerView view
     * @param layoutManager 布局信息（Linear || Grid || StaggeredGrid）
     */
    protected void initRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, BaseQuickAdapter<D, BaseViewHolder> adapter, boolean needItemDecoration) {
        // The checks run in this order, so a null adapter throws only after the layout manager and
        // divider have already been applied.
        if (layoutManager == null) {
            throw new NullPointerException("RecyclerView's LayoutManager can not be null...");
        }
        recyclerView.setLayoutManager(layoutManager);
        if (needItemDecoration) {
            recyclerView.addItemDecoration(getDividerItemDecoration());
        }
        if (adapter == null) {
            throw new IllegalStateException("RecyclerView's adapter is null...");
        }
        // bindToRecyclerView also sets this adapter on the RecyclerView, so setAdapter is not
        // called separately.
        adapter.bindToRecyclerView(recyclerView);
    }

    @NonNull
    protected RecyclerView.ItemDecoration getDividerItemDecoration() {
        //默认分隔线/drawable_line_divider
        ListDividerItemDecoration itemDecoration = new ListDividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(mContext, R.drawable.drawable_line_divider);
        // When the drawable lookup returns null, the decoration keeps whatever drawable it already
        // had.
        if (dividerDrawable != null) {
            itemDecoration.setDrawable(dividerDrawable);
        }
        return itemDecoration;
    }

    /**
     * 是否需要加入默认的分隔线
     *
     * @return boolean
     */
    protected boolean isNeedItemDecoration() {
        return true;
    }

    @Override
    protected void initData() {
        // super creates the presenter first, so the automatic refresh below has a presenter to
        // call.
        super.initData();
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
     * 在界面创建完成后，是否需要自动刷新数据（开启加载动画，模拟下拉刷新）｜
     * 若不需要，子类可复写后自行调用presenter.onRefresh操作
     *
     * @return 是否需要自动加载数据
     */
    protected boolean isNeedAutoRefreshData() {
        return true;
    }

    @Override
    public void beginRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.pullRefreshing();
        } else {
            mPresenter.onRefresh();
        }
    }

    @Override
    public void endLoadData() {
        endRefresh();
        endLoadMore();
    }

    @Override
    public void endRefresh() {
        if (mRefreshLayout != null) {
            // The first argument marks the refresh direction, matching isRefresh in the pull
            // listener. hasMoreData false closes pull-up, for example when the first page already
            // holds every item.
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
    public void setLoadDataErr(boolean isRefresh) {
        // This replaces BaseFragment's version, so mPullView gets no failure result here. Only the
        // list's refresh layout reports the error, in the given direction.
        if (mRefreshLayout != null) {
            mRefreshLayout.loadError(isRefresh);
        }
    }

    @Override
    public void setEnableLoadMore(boolean enableLoadMore) {
        if (mRefreshLayout != null) {
            // Uses the same call as endLoadMore, with this flag in place of hasMoreData.
            mRefreshLayout.loadFinish(false, enableLoadMore);
        }
    }

    @Override
    public void setDataList(List<D> dataList) {
        setDataList(mAdapter, dataList);
    }

    @Override
    public void setDataList(BaseQuickAdapter adapter, List dataList) {
        if (mRefreshLayout != null) {
            // Stops both refresh and load-more, even if only one was running. setNewData then
            // replaces the whole list, so dataList must hold every item to show, not only the
            // newest page.
            endLoadData();
        }
        adapter.setNewData(dataList);
    }

    protected abstract BaseQuickAdapter<D, BaseViewHolder> getRecyclerViewAdapter();

    /**
     * 设置LayoutManager,RecyclerView默认使用该LayoutManager
     *
     * @return LayoutManager
     */
    protected abstract RecyclerView.LayoutManager getRecyclerViewLayoutManager();
}
