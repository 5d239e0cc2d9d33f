/*
 * Wraps page content and adds three inflated state views (loading, error and empty) as extra
 * children of the same frame. Each show method funnels into show(View). show(View) walks all
 * children and makes visible either the one state view or, for content, every child that is not a
 * state view. Text and retry setters change the inflated views in place.
 */
package com.melvovel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 页面状态布局：在 XML 里包住页面内容，可切换为加载中、出错(带重试)或空数据
 */
public class StateLayout extends FrameLayout {

    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private TextView mTvError;
    private TextView mTvEmpty;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        mLoadingView = inflater.inflate(R.layout.state_loading, this, false);
        mErrorView = inflater.inflate(R.layout.state_error, this, false);
        mEmptyView = inflater.inflate(R.layout.state_empty, this, false);
        mTvError = mErrorView.findViewById(R.id.tvStateError);
        mTvEmpty = mEmptyView.findViewById(R.id.tvStateEmpty);
        addView(mLoadingView);
        addView(mErrorView);
        addView(mEmptyView);
        // Starts in the content state, with all three state views hidden.
        showContent();
    }

    public void setRetryListener(OnClickListener listener) {
        // The retry button sits inside the error view, so it can only be tapped while showError is
        // in effect.
        mErrorView.findViewById(R.id.btnStateRetry).setOnClickListener(listener);
    }

    public void setErrorText(String text) {
        mTvError.setText(text);
    }

    public void setEmptyText(String text) {
        mTvEmpty.setText(text);
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showError() {
        show(mErrorView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showContent() {
        show(null);
    }

    /**
     * state 为 null 时显示页面内容，否则只显示该状态视图
     */
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // State views are identified by reference, so every other child, including content
            // declared in XML, counts as content.
            boolean isState = child == mLoadingView || child == mErrorView || child == mEmptyView;
            boolean visible = state == null ? !isState : child == state;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
