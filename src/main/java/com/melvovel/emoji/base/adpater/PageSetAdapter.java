/*
 * Shows sets of emoticons in a ViewPager. The pages of all sets are laid end to end, and each page
 * is built as a seven-column GridView of that page's emoticons followed by one delete cell. add
 * appends a set and refreshes the pager. A tap passes the listener either the emoticon, or null
 * with the delete flag set when the last cell is tapped.
 */
package com.melvovel.emoji.base.adpater;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.melvovel.emoji.base.data.EmoticonEntity;
import com.melvovel.emoji.base.data.PageSetEntity;
import com.melvovel.emoji.base.interfaces.EmoticonClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板的分页：每页一个表格，依次排出该页表情，最后一格为删除键
 */
public class PageSetAdapter extends PagerAdapter {

    public static final int COLUMNS = 7;
    private static final String DEL = "\u232B";

    private final List<PageSetEntity> mPageSetList = new ArrayList<>();
    private final EmoticonClickListener mListener;

    public PageSetAdapter(EmoticonClickListener listener) {
        mListener = listener;
    }

    public void add(PageSetEntity pageSetEntity) {
        mPageSetList.add(pageSetEntity);
        notifyDataSetChanged();
    }

    public List<PageSetEntity> getPageSetEntityList() {
        return mPageSetList;
    }

    @Override
    public int getCount() {
        // The pager's count is the sum of every set's pages; for example, sets of 3 and 2 pages
        // give 5.
        int count = 0;
        for (PageSetEntity set : mPageSetList) {
            count += set.getPageCount();
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the GridView itself, so comparing identities matches a page to
        // its view.
        return view == object;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        List<EmoticonEntity> page = null;
        // Maps the pager position to a set and a page within it by subtracting the page count of
        // each earlier set; with sets of 3 and 2 pages, position 4 skips the first set (4 - 3 = 1)
        // and takes page 1 of the second.
        for (PageSetEntity set : mPageSetList) {
            if (position < set.getPageCount()) {
                page = set.getPage(position);
                break;
            }
            position -= set.getPageCount();
        }
        final List<EmoticonEntity> emoticons = page;
        GridView gridView = new GridView(container.getContext());
        gridView.setNumColumns(COLUMNS);
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One cell beyond the emoticons holds the delete key.
                return emoticons.size() + 1;
            }

            @Override
            public Object getItem(int i) {
                return i < emoticons.size() ? emoticons.get(i) : null;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                // A recycled TextView is reused when the grid offers one, and its style and text
                // are set again each time.
                TextView textView = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(24);
                textView.setPadding(0, 12, 0, 12);
                textView.setText(i < emoticons.size() ? emoticons.get(i).getContent() : DEL);
                return textView;
            }
        });
        gridView.setOnItemClickListener((parent, view, i, id) -> {
            if (mListener != null) {
                // The delete cell sits at index emoticons.size(), right after the last emoticon;
                // this adapter passes 0 as actionType.
                boolean isDel = i == emoticons.size();
                mListener.onEmoticonClick(isDel ? null : emoticons.get(i), 0, isDel);
            }
        });
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem added to the container.
        container.removeView((View) object);
    }
}
