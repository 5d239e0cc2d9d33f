/*
 * Draws a row of page dots for one emoticon set. playTo rebuilds one dot per page of the set and
 * highlights the given page. playBy only moves the highlight when the dot count already matches
 * the set, and rebuilds otherwise. Both take the same arguments as the pager listener's calls.
 */
package com.melvovel.emoji.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvovel.emoji.base.data.PageSetEntity;
import com.melvovel.emoji.base.utils.EmoticonsKeyboardUtils;
import com.melvovel.mvp.R;

/**
 * 分页圆点：一组表情有几页就有几个点，当前页的点高亮
 */
public class EmoticonsIndicatorView extends LinearLayout {

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void playTo(int position, PageSetEntity pageSetEntity) {
        removeAllViews();
        // 4 dp converted to pixels, used as the margin on all four sides of each dot.
        int margin = EmoticonsKeyboardUtils.dip2px(getContext(), 4);
        for (int i = 0; i < pageSetEntity.getPageCount(); i++) {
            ImageView point = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            addView(point, params);
        }
        select(position);
    }

    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        // A different dot count means the dots belong to another set, so the row is rebuilt for
        // this one.
        if (getChildCount() != pageSetEntity.getPageCount()) {
            playTo(newPosition, pageSetEntity);
        } else {
            select(newPosition);
        }
    }

    /**
     * Every dot gets the normal image except the one at position. A position outside the range
     * leaves all dots normal.
     */
    protected void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position
                    ? R.drawable.indicator_point_select : R.drawable.indicator_point_normal);
        }
    }
}
