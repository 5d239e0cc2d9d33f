// The location picker's row: the place's name and address, checked when chosen.
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.netease.nim.uikit.api.model.PoiSearchResult;
import com.netease.nim.uikit.common.adapter.TViewHolder;

/**
 * Shows one PoiSearchResult as a single CheckedTextView, which createView builds once and refresh
 * fills for each item.
 */
public class PoiItemViewHolder extends TViewHolder {
    private CheckedTextView row;

    @Override
    protected View createView(Context context) {
        row = new CheckedTextView(context);
        // Converts 12dp to pixels, so at density 2 the padding is 24 pixels on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
        return row;
    }

    @Override
    protected void refresh(Object item) {
        PoiSearchResult poi = (PoiSearchResult) item;
        row.setText(poi.getAddressTitle() + "\n" + poi.getDetailAddress());
        row.setChecked(poi.isCheck());
        // The mark keeps its space and only its alpha changes, 255 when checked and 0 otherwise;
        // mutate keeps that change off other drawables that share its state.
        row.getCheckMarkDrawable().mutate().setAlpha(poi.isCheck() ? 255 : 0);
    }
}
