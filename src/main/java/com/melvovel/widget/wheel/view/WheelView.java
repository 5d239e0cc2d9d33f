/*
 * Draws a vertical picker of adapter items with the selection fixed at the centre row, all driven
 * by one scroll amount, mOffset, in pixels. Drags change mOffset directly through the
 * GestureDetector. Flings hand it to an OverScroller that computeScroll reads each frame. When the
 * finger lifts or a fling ends, snap animates to the nearest whole row. In cyclic mode mOffset is
 * unbounded and item indices wrap modulo the count; otherwise clamp keeps it between the first and
 * last row.
 */
package com.melvovel.widget.wheel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.melvovel.widget.wheel.adapter.ArrayWheelAdapter;

/**
 * 滚轮选择器：显示 5 行，中间一行为选中项，上下拖动或甩动后停在整行上；cyclic 时首尾相接
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height in pixels (40dp); the default view height is five rows.
     */
    private final float mItemHeight;
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    private ArrayWheelAdapter<?> mAdapter;
    private boolean mCyclic = true;
    /**
     * 滚动量(像素)，选中项 = 四舍五入(mOffset / 行高)
     */
    private float mOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or snap in progress, so the wheel follows the finger
                // from where it is.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so dragging up makes it
                // positive and moves to later items.
                mOffset = clamp(mOffset + distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated for the same reason. In cyclic mode the bounds are half
                // the int limits, giving the scroller room in both directions; otherwise they run
                // from 0 to the last row.
                mScroller.fling(0, (int) mOffset, 0, (int) -velocityY, 0, 0,
                        mCyclic ? Integer.MIN_VALUE / 2 : 0, mCyclic ? Integer.MAX_VALUE / 2 : (int) maxOffset());
                invalidate();
                return true;
            }
        });
    }

    public ArrayWheelAdapter<?> getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        mAdapter = adapter;
        // A new adapter starts at its first item.
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        int count = count();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(mOffset / mItemHeight);
        // The double modulo maps negative rows from cyclic scrolling into range: with count 10 and
        // an offset of -3 rows, ((-3 % 10) + 10) % 10 = 7.
        return ((index % count) + count) % count;
    }

    public void setCurrentItem(int index) {
        mScroller.forceFinished(true);
        // Jumps without animation; in non-cyclic mode an index past the end is clamped to the last
        // row.
        mOffset = clamp(index * mItemHeight);
        invalidate();
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float maxOffset() {
        // Offset of the last row; 0 when the adapter is empty, so clamp pins the offset to 0.
        return Math.max(0, (count() - 1) * mItemHeight);
    }

    private float clamp(float offset) {
        return mCyclic ? offset : Math.max(0, Math.min(maxOffset(), offset));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        // On lift, snap only when no fling was started; a fling snaps once computeScroll sees it
        // finish.
        if (event.getAction() == MotionEvent.ACTION_UP && mScroller.isFinished()) {
            snap();
        }
        return handled || super.onTouchEvent(event);
    }

    /**
     * 停到最近的整行
     */
    private void snap() {
        float target = clamp(Math.round(mOffset / mItemHeight) * mItemHeight);
        // Under one pixel away, the offset is set directly instead of starting a scroll whose int
        // distance would be zero.
        if (Math.abs(target - mOffset) < 1) {
            mOffset = target;
            return;
        }
        // The int casts drop the fractional part; the leftover sub-pixel gap is closed by the snap
        // that computeScroll calls when this scroll finishes.
        mScroller.startScroll(0, (int) mOffset, 0, (int) (target - mOffset));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // The scroller works in ints, so mOffset becomes a whole pixel on each frame.
            mOffset = mScroller.getCurrY();
            if (mScroller.isFinished()) {
                // When a fling or snap ends, snap runs again: this settles a fling on a row and
                // lands a snap exactly on its target.
                snap();
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float baseline = -(mPaint.ascent() + mPaint.descent()) / 2;
        // Starts one row above the first visible row and draws VISIBLE_ITEMS + 3 rows, so partly
        // visible rows at both edges are painted while scrolling. Example: an offset of 2.4 rows
        // gives first = 2 - 2 - 1 = -1, so rows -1 to 6 are drawn.
        int first = (int) Math.floor(mOffset / mItemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            if (!mCyclic && (i < 0 || i >= count)) {
                continue;
            }
            // Row i sits i rows below the centre, shifted up by mOffset.
            float y = centerY + i * mItemHeight - mOffset;
            // The row within half a row of the centre is drawn in the selected colour.
            boolean selected = Math.abs(y - centerY) < mItemHeight / 2;
            mPaint.setColor(selected ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            canvas.drawText(String.valueOf(mAdapter.getItem(((i % count) + count) % count)), getWidth() / 2f, y + baseline, mPaint);
        }
        mPaint.setColor(Color.parseColor("#DDDDDD"));
        // The two lines mark the top and bottom of the centre row.
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mPaint);
    }
}
