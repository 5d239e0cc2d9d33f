/*
 * Draws a 0 to 100 progress value as a round-capped arc over a fixed 270-degree track and writes
 * the value with a percent sign at the centre. setProgress clamps and stores the value and
 * requests a redraw. onDraw recomputes the square bounds from the current size on each pass.
 */
package com.melvovel.widget.arc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆弧进度(0-100)：270° 的底弧上画出进度弧，中间写百分比
 */
public class ArcProgress extends View {

    private static final int MAX = 100;
    /**
     * Android angles run clockwise from 3 o'clock, so 135 starts at the lower left and a
     * 270-degree sweep ends at the lower right, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor("#2F7BE5"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()));
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * 超出 0-100 的值按边界处理
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mArcPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Insets by half the stroke width so the stroke, which is centred on the oval edge, stays
        // inside the view. The square uses the smaller side and is anchored at the top left.
        mRect.set(half, half, size - half, size - half);
        mArcPaint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE, false, mArcPaint);
        mArcPaint.setColor(Color.parseColor("#2F7BE5"));
        // Example: progress 40 sweeps 270 * 40 / 100 = 108 degrees; the float angle keeps the
        // division fractional.
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE * mProgress / MAX, false, mArcPaint);
        // Moving the baseline down by half of ascent plus descent (ascent is negative) puts the
        // text's vertical middle on the square's centre.
        canvas.drawText(mProgress + "%", size / 2, size / 2 - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }
}
