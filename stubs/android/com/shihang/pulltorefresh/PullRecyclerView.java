// Stand-in for pulltorefresh's PullRecyclerView: a SwipeMenuRecyclerView under a pull-down refresh that
// also loads the next page when scrolled to its end, asking its PullListener for each page.
package com.shihang.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shihang.pulltorefresh.view.SwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class PullRecyclerView extends SwipeRefreshLayout {

    private final FrameLayout content;
    private final SwipeMenuRecyclerView recyclerView;
    private View emptyView;
    private PullListener pullListener;
    private boolean loadMoreEnable = true;
    private boolean hasMore;
    private boolean loading;
    /** The last page that loaded. */
    private int page = 1;

    public PullRecyclerView(Context context) {
        this(context, null);
    }

    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new FrameLayout(context);
        recyclerView = new SwipeMenuRecyclerView(context);
        content.addView(recyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnChildScrollUpCallback((parent, child) -> recyclerView.canScrollVertically(-1));
        setOnRefreshListener(() -> load(true));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public interface PullListener {
        /** Loads page 1 on a refresh, else the page after the last one loaded. */
        void onLoadData(boolean isRefresh, int page);
    }

    public void setPullListener(PullListener listener) {
        pullListener = listener;
    }

    public void setPullEnable(boolean refresh, boolean loadMore) {
        setEnabled(refresh);
        loadMoreEnable = loadMore;
    }

    public SwipeMenuRecyclerView getSwipeRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getOriginAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /** Shows emptyView in place of the list whenever the adapter's data changes to none. */
    public void setAdapter(RecyclerView.Adapter adapter, View emptyView) {
        if (this.emptyView != null) {
            content.removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        emptyView.setVisibility(GONE);
        content.addView(emptyView);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                emptyView.setVisibility(adapter.getItemCount() == 0 ? VISIBLE : GONE);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
        setAdapter(adapter);
    }

    /** Shows the refresh spinner and loads page 1 (setRefreshing hands it to the refresh listener). */
    public void pullRefreshing() {
        setRefreshing(true);
    }

    public void loadFinish(boolean isRefresh, boolean hasMore) {
        page = isRefresh ? 1 : page + 1;
        this.hasMore = hasMore;
        endLoad(isRefresh);
    }

    /** As loadFinish(isRefresh, hasMore); the one caller passes false for the third flag, which changes nothing here. */
    public void loadFinish(boolean isRefresh, boolean hasMore, boolean flag) {
        loadFinish(isRefresh, hasMore);
    }

    /** Ends the load; the page count stays, so the next pull asks for the same page again. */
    public void loadError(boolean isRefresh) {
        endLoad(isRefresh);
    }

    private void endLoad(boolean isRefresh) {
        loading = false;
        if (isRefresh) {
            setRefreshResult(true);
        }
    }

    private void loadMore() {
        if (loadMoreEnable && hasMore && !loading && !isRefreshing()) {
            load(false);
        }
    }

    private void load(boolean isRefresh) {
        loading = true;
        if (pullListener != null) {
            pullListener.onLoadData(isRefresh, isRefresh ? 1 : page + 1);
        } else {
            endLoad(isRefresh);
        }
    }
}
