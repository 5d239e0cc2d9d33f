/*
 * Extends the dot indicator so the newly selected dot grows from 30% to full size over 200 ms,
 * after the base class has moved the highlight.
 */
package com.melvovel.emoji.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melvovel.emoji.base.data.PageSetEntity;
import com.melvovel.emoji.base.widget.EmoticonsIndicatorView;

/**
 * 翻页时新选中的点由小放大
 */
public class AnimEmoticonsIndicatorView extends EmoticonsIndicatorView {

    public AnimEmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        super.playBy(oldPosition, newPosition, pageSetEntity);
        // Skipped when the page did not change or the new index has no dot, so getChildAt always
        // finds a view here.
        if (oldPosition != newPosition && newPosition < getChildCount()) {
            View point = getChildAt(newPosition);
            point.setScaleX(0.3f);
            point.setScaleY(0.3f);
            point.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }
}
