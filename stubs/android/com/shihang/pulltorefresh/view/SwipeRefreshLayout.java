// Stand-in for pulltorefresh's SwipeRefreshLayout: the support SwipeRefreshLayout that ends a pull with a result.
package com.shihang.pulltorefresh.view;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The support library's refresh listener, under this class's name. */
    public interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    }

    private android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener listener;

    @Override
    public void setOnRefreshListener(android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        this.listener = listener;
    }

    /** A refresh started from code loads as a pull does, once the caller's set-up is done. */
    @Override
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !isRefreshing();
        super.setRefreshing(refreshing);
        if (start && listener != null) post(listener::onRefresh);
    }

    /** Ends the refresh, whether it loaded or failed. */
    public void setRefreshResult(boolean success) {
        setRefreshing(false);
    }

    /** Moves the refresh spinner down by offset pixels. */
    public void setTargetOffsetTopAndBottom(int offset) {
        setProgressViewOffset(false, getProgressViewStartOffset() + offset, getProgressViewEndOffset() + offset);
    }
}
