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

    /** Ends the refresh, whether it loaded or failed. */
    public void setRefreshResult(boolean success) {
        setRefreshing(false);
    }

    /** Moves the refresh spinner down by offset pixels. */
    public void setTargetOffsetTopAndBottom(int offset) {
        setProgressViewOffset(false, getProgressViewStartOffset() + offset, getProgressViewEndOffset() + offset);
    }
}
