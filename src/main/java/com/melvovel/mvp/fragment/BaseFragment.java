/*
 * Fragment base backed by a presenter. initData creates the presenter through createPresenter,
 * passes it the extras, and starts the optional swipe spinner. Pull-to-refresh and retry taps call
 * into the presenter, and onDestroy detaches it. setLoadDataSuccess and setLoadDataErr stop the
 * spinner with a success or failure result.
 */
package com.melvovel.mvp.fragment;

import android.view.View;

import com.melvovel.mvp.R;
import com.melvovel.mvp.presenter.BasePresenter;
import com.shihang.pulltorefresh.view.SwipeRefreshLayout;

import io.reactivex.disposables.Disposable;

public abstract class BaseFragment<P extends BasePresenter> extends AbstractFragment {
    public P mPresenter;

    /**
     * 刷新加载
     */
    protected SwipeRefreshLayout mPullView;

    @Override
    protected void initView(View view) {
        super.initView(view);
        initPullView(view);
    }

    private void initPullView(View view) {
        mPullView = view.findViewById(R.id.pullView);
        if (mPullView != null) {
            // mPresenter is read when a pull happens, not when the listener is set.
            mPullView.setOnRefreshListener(() -> mPresenter.loadData());
            mPullView.setColorSchemeResources(com.yanzhenjie.recyclerview.swipe.R.color.loadingColor);
        }
    }

    @Override
    protected void initData() {
        // The presenter survives view recreation. A later initData after onDestroyView reuses it
        // and only passes the extras again.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        mPresenter.initExtraData(getExtras());
        if (mPullView != null) {
            mPullView.setRefreshing(true);
        }
    }

    protected abstract P createPresenter();

    @Override
    protected void clickOnRetry() {
        super.clickOnRetry();
        // Needs initData to have run first, since mPresenter is null until then.
        mPresenter.clickRetry();
    }

    /**
     * The presenter lives as long as the fragment, so its subscriptions are released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    /**
     * loadData成功
     */
    @Override
    public void setLoadDataSuccess(boolean hasData) {
        if (mPullView != null) {
            mPullView.setRefreshResult(true);
        }
    }

    /**
     * loadData失败
     */
    @Override
    public void setLoadDataErr(boolean isClickRefresh) {
        if (mPullView != null) {
            mPullView.setRefreshResult(false);
        }
    }

    /**
     * 添加Rx事件订阅.
     *
     * @param disposable 事件订阅
     */
    protected void addDispose(Disposable disposable) {
        // When no presenter exists yet, the disposable is not stored anywhere.
        if (mPresenter != null) {
            mPresenter.addDispose(disposable);
        }
    }

}
