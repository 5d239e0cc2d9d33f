/*
 * Lays out up to nine image views in square cells, three per row or two per row when there are
 * exactly four, and leaves the single-image case to the subclass. setUrlList keeps at most nine
 * URLs and calls refresh. refresh builds one RatioImageView per URL, wires its click to
 * onClickImage and hands it to the display methods. If the view has no width yet, the rebuild
 * waits until after a layout pass. onMeasure sizes the cells from the available width, and
 * onLayout places them row by row with mSpacing gaps.
 */
package com.melvovel.widget.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多 9 张，每行 3 张(4 张时 2x2)；只有 1 张时交给 displayOneImage 决定大小
 */
public abstract class NineGridLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    protected Context mContext;
    private final int mSpacing;
    private final List<String> mUrlList = new ArrayList<>();
    /**
     * Set when URLs arrive before the view has a width; onLayout clears it and posts refresh once
     * a width exists.
     */
    private boolean mPending;

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public void setUrlList(List<String> urlList) {
        mUrlList.clear();
        // URLs beyond nine are dropped, and the elements are copied into mUrlList, so later
        // changes to the caller's list have no effect.
        mUrlList.addAll(urlList.subList(0, Math.min(MAX_COUNT, urlList.size())));
        if (getWidth() > 0) {
            refresh();
        } else {
            // 宽度在第一次布局后才知道
            mPending = true;
            requestLayout();
        }
    }

    private void refresh() {
        removeAllViews();
        // Content width, passed to displayOneImage so a subclass can size a single image to fit.
        int parentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < mUrlList.size(); i++) {
            final int position = i;
            final String url = mUrlList.get(i);
            RatioImageView imageView = new RatioImageView(mContext);
            imageView.setOnClickListener(v -> onClickImage(position, url, mUrlList));
            addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // With several images each one goes straight to displayImage. With one image,
            // displayOneImage decides, and it is also sent to displayImage only when that call
            // returns true.
            if (mUrlList.size() != 1 || displayOneImage(imageView, url, parentWidth)) {
                displayImage(imageView, url);
            }
        }
    }

    /**
     * 单张图的大小，配合 displayOneImage 使用
     */
    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height) {
        LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
    }

    private boolean isOne() {
        // The single image counts as custom-sized only when the subclass set a positive width
        // through setOneImageLayoutParams. WRAP_CONTENT is negative, so otherwise the image falls
        // back to a grid cell.
        return getChildCount() == 1 && mUrlList.size() == 1 && getChildAt(0).getLayoutParams().width > 0;
    }

    private int columns() {
        // Four images form a 2x2 block; any other count uses three columns.
        return getChildCount() == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int content = width - getPaddingLeft() - getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (isOne()) {
            View child = getChildAt(0);
            LayoutParams params = child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
            height += params.height;
        } else if (getChildCount() > 0) {
            // Cells always take a third of the content width, even with two columns, so a 2x2 grid
            // leaves the third column empty. Example: content 300 px and spacing 9 px give (300 -
            // 18) / 3 = 94 px cells.
            int cell = (content - 2 * mSpacing) / 3;
            // Ceiling division: 5 images in 3 columns give (5 + 2) / 3 = 2 rows. The height then
            // adds rows * cell plus one gap between each pair of rows.
            int rows = (getChildCount() + columns() - 1) / columns();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            height += rows * cell + (rows - 1) * mSpacing;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Column is i % columns and row is i / columns. With 94 px cells and 9 px spacing,
            // child 4 sits in column 1, row 1, offset 103 px each way.
            int left = getPaddingLeft() + (i % columns) * (child.getMeasuredWidth() + mSpacing);
            int top = getPaddingTop() + (i / columns) * (child.getMeasuredHeight() + mSpacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (mPending && getWidth() > 0) {
            mPending = false;
            // Posted rather than called directly, so removing and adding children happens after
            // this layout pass instead of inside it.
            post(this::refresh);
        }
    }

    /**
     * 只有一张图时调用；返回 true 时按九宫格的格子显示，返回 false 表示已自行设定大小并显示
     */
    protected abstract boolean displayOneImage(RatioImageView imageView, String url, int parentWidth);

    protected abstract void displayImage(RatioImageView imageView, String url);

    protected abstract void onClickImage(int position, String url, List<String> urlList);
}
