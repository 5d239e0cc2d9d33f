/*
 * Draws a vertical index of the letters A to Z plus # down the right edge and reports which letter
 * the finger is over. The view height is split into equal rows, one per letter. Touch handling
 * maps the y position to a row, stores it in mChoose and notifies the listener when it changes.
 * onDraw then highlights that row and paints an enlarged copy of the letter inside a circle to the
 * left, at the finger's height. Lifting or cancelling the touch clears the choice and removes the
 * bubble.
 */
package com.melvovel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧字母索引条(A-Z 和 #)：按住或滑过时报出所指字母，并在左侧画出放大的字母气泡
 */
public class WaveSideBarView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width of the letter strip at the right edge; the bubble's radius and position are also
     * derived from it.
     */
    private final float mBarWidth;
    private OnTouchLetterChangeListener mListener;
    /**
     * Index into LETTERS of the touched row, or -1 when nothing is touched and no bubble is drawn.
     */
    private int mChoose = -1;
    private float mTouchY;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        mBubblePaint.setColor(Color.parseColor("#2F7BE5"));
        mBarWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets getHeight() / 27 pixels, and its baseline sits three quarters of the
        // way down its row.
        float itemHeight = (float) getHeight() / LETTERS.length;
        float x = getWidth() - mBarWidth / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            mTextPaint.setColor(i == mChoose ? Color.parseColor("#2F7BE5") : Color.GRAY);
            canvas.drawText(LETTERS[i], x, itemHeight * i + itemHeight * 0.75f, mTextPaint);
        }
        if (mChoose >= 0) {
            float radius = mBarWidth;
            // The bubble centre is three bar widths from the right edge and its radius is one bar
            // width, so the circle spans 4 to 2 bar widths from the edge and clears the strip by
            // one bar width.
            float cx = getWidth() - mBarWidth * 3;
            canvas.drawCircle(cx, mTouchY, radius, mBubblePaint);
            float size = mTextPaint.getTextSize();
            mTextPaint.setColor(Color.WHITE);
            // The paint is shared with the strip letters, so its size is doubled for the bubble
            // letter and restored after; otherwise the next frame would draw the strip at double
            // size.
            mTextPaint.setTextSize(size * 2);
            canvas.drawText(LETTERS[mChoose], cx, mTouchY + size * 0.7f, mTextPaint);
            mTextPaint.setTextSize(size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press that starts left of the strip is declined, so that touch goes to views
        // underneath. Later events of a gesture that began on the strip are handled even if the
        // finger wanders left.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getX() < getWidth() - mBarWidth) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mTouchY = event.getY();
                // Example: height 540 px and y 100 give 100 / 540 * 27 = 5.0, so index 5, letter
                // F. A y above or below the view is clamped to A or #.
                int index = (int) (mTouchY / getHeight() * LETTERS.length);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // The listener fires only when the row changes, not on every move event.
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) mListener.onLetterChange(LETTERS[index]);
                }
                invalidate();
                return true;
            default:
                mChoose = -1;
                invalidate();
                return true;
        }
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
