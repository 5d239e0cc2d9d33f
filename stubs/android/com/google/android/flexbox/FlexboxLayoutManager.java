// Stand-in for flexbox's FlexboxLayoutManager: lays RecyclerView rows left to right, wrapping to a new
// line when a line is full, each line packed to its start or end, and scrolls vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int justifyContent = JustifyContent.FLEX_START;
    private int scrollY;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    public int getJustifyContent() {
        return justifyContent;
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left, y = getPaddingTop(), lineHeight = 0;
        List<View> line = new ArrayList<>();
        // Binds and lays out every item in one pass, off-screen ones too, where the library lays
        // out and recycles only the rows in view, so here a long list pays for all its rows at
        // once.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = width(view);
            if (x + width > right && !line.isEmpty()) {
                layoutLine(line, right - x, y, lineHeight);
                line.clear();
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            line.add(view);
            x += width;
            lineHeight = Math.max(lineHeight, height(view));
        }
        layoutLine(line, right - x, y, lineHeight);
        contentHeight = y + lineHeight + getPaddingBottom();
        scrollY = Math.max(0, Math.min(scrollY, contentHeight - getHeight()));
        offsetChildrenVertical(-scrollY);
    }

    private void layoutLine(List<View> line, int free, int top, int lineHeight) {
        // Any justify value other than FLEX_END packs the line to its start, while the library
        // also centres lines and spreads out their views (CENTER, SPACE_BETWEEN, SPACE_AROUND).
        int x = getPaddingLeft() + (justifyContent == JustifyContent.FLEX_END ? Math.max(0, free) : 0);
        for (View view : line) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int l = x + lp.leftMargin, t = top + lp.topMargin;
            layoutDecorated(view, l, t, l + getDecoratedMeasuredWidth(view), t + getDecoratedMeasuredHeight(view));
            x += width(view);
        }
    }

    private int width(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int height(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = Math.max(-scrollY, Math.min(dy, contentHeight - getHeight() - scrollY));
        if (scrolled != 0) {
            scrollY += scrolled;
            offsetChildrenVertical(-scrolled);
        }
        return scrolled;
    }
}
