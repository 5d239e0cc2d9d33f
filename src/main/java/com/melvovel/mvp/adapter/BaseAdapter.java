/*
 * Base for single-layout list adapters: the library calls convert once per item, and convert
 * passes the item and its view holder to the subclass's onConvert, which binds the row's views.
 */
package com.melvovel.mvp.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BaseAdapter<D> extends BaseQuickAdapter<D, BaseViewHolder> {

    public BaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, D item) {
        onConvert(helper, item);
    }

    protected abstract void onConvert(BaseViewHolder helper, D item);
}
