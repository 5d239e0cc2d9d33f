/*
 * Adds a presenter and optional pull-to-refresh to AbstractActivity. createPresenter runs before
 * the base onCreate, so initView overrides can already use the presenter. After the base setup,
 * initPullView and then initData run, and initData hands the launch extras to the presenter. Load
 * results end the pull view's refresh, and the presenter is detached on finish and again in
 * onDestroy.
 */
package com.melvovel.mvp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.melvovel.mvp.R;
import com.melvovel.mvp.presenter.BasePresenter;
import com.shihang.pulltorefresh.view.SwipeRefreshLayout;

import io.reactivex.disposables.Disposable;

public abstract class BaseActivity<P extends BasePresenter> extends AbstractActivity {

    /**
     * Created once in onCreate and set to null in onDestroy, so code running after destruction
     * cannot use it.
     */
    public P mPresenter;
    protected SwipeRefreshLayout mPullView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        super.onCreate(savedInstanceState);
        initPullView();
        initData();
    }

    private void initPullView() {
        mPullView = findViewById(R.id.pullView);
        if (mPullView != null) {
            // Pull-down calls loadData, and the view starts out refreshing until
            // setLoadDataSuccess or setLoadDataErr reports a result.
            mPullView.setOnRefreshListener(() -> mPresenter.loadData()); //下拉加载默认设置加载数据
            mPullView.setColorSchemeResources(com.yanzhenjie.recyclerview.swipe.R.color.loadingColor);
            mPullView.setRefreshing(true);
        }
    }

    /* 初始化数据 */
    protected void initData() {
        if (mPresenter != null) {
            mPresenter.initExtraData(getActivityExtras()); //初始化传值
        }
    }

    @Override
    public void setLoadDataErr(boolean refresh) {
        if (mPullView != null) {
            mPullView.setRefreshResult(false);
        }
    }

    @Override
    public void setLoadDataSuccess(boolean refresh) {
        if (mPullView != null) {
            mPullView.setRefreshResult(true);
        }
    }

    protected void addDispose(Disposable disposable) {
        if (mPresenter != null) {
            mPresenter.addDispose(disposable);
        }
    }

    @Override
    protected void clickOnRetry() {
        super.clickOnRetry();
        mPresenter.clickRetry();
    }

    /* child need override this method => createPresenter */
    protected abstract P createPresenter();

    /**
     * The presenter is detached as soon as the activity finishes. Destruction without finish, such
     * as a configuration change, detaches it in onDestroy.
     */
    @Override
    public void finish() {
        // For a finishing activity, detach runs here and again from onDestroy, so it is called
        // twice.
        super.finish();
        if (mPresenter != null) {
            mPresenter.detach();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
        mPresenter = null;
    }
}
