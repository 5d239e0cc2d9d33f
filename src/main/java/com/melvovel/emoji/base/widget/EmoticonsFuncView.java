/*
 * Shows the pages of every emoticon set laid end to end in one pager. Each selected page number is
 * mapped to its set and to the page inside that set, then reported to an indicator listener. A
 * page selection and a new adapter both run the same mapping. The last reported set and its local
 * index are kept, so the listener can tell a change of set (emoticonSetChanged, then playTo) from
 * a move within one set (playBy with the old and new index).
 */
package com.melvovel.emoji.base.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.melvovel.emoji.base.adpater.PageSetAdapter;
import com.melvovel.emoji.base.data.PageSetEntity;

/**
 * 表情分页：翻页时告诉指示器当前是哪一组表情的第几页
 */
public class EmoticonsFuncView extends ViewPager {

    private PageSetAdapter mPageSetAdapter;
    private OnEmoticonsPageViewListener mListener;
    /**
     * Holds the set of the page last reported. setAdapter resets it to null, so the first page
     * found after a new adapter is reported as a set change.
     */
    private PageSetEntity mCurrentSet;
    /**
     * Holds the page index inside its set, not the pager position, and is passed as oldPosition to
     * the next playBy.
     */
    private int mCurrentIndex;

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkPageChange(position);
            }
        });
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener listener) {
        mListener = listener;
    }

    public void setAdapter(PageSetAdapter adapter) {
        super.setAdapter(adapter);
        mPageSetAdapter = adapter;
        mCurrentSet = null;
        checkPageChange(getCurrentItem());
    }

    private void checkPageChange(int position) {
        if (mPageSetAdapter == null || mListener == null) {
            return;
        }
        // Walks the sets in order and subtracts each page count until the position falls inside
        // one. With sets of 3 and 5 pages, pager page 4 becomes 4 - 3 = 1, the second page of the
        // second set. A position past all pages reports nothing.
        for (PageSetEntity set : mPageSetAdapter.getPageSetEntityList()) {
            if (position < set.getPageCount()) {
                if (set != mCurrentSet) {
                    mCurrentSet = set;
                    mListener.emoticonSetChanged(set);
                    mListener.playTo(position, set);
                } else {
                    mListener.playBy(mCurrentIndex, position, set);
                }
                mCurrentIndex = position;
                return;
            }
            position -= set.getPageCount();
        }
    }

    public interface OnEmoticonsPageViewListener {
        void emoticonSetChanged(PageSetEntity pageSetEntity);

        void playTo(int position, PageSetEntity pageSetEntity);

        void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity);
    }
}
