/*
 * Lets list screens with several row types provide a BaseMultiItemTypeAdapter, which is used as
 * the list adapter for rows typed by MultiItemEntity.
 */
package com.melvovel.mvp.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melvovel.mvp.adapter.BaseMultiItemTypeAdapter;
import com.melvovel.mvp.presenter.BaseListPresenter;

public abstract class BaseMultiItemTypeListActivity<P extends BaseListPresenter, D extends MultiItemEntity> extends BaseListActivity<P, D> {

    @Override
    protected BaseQuickAdapter<D, BaseViewHolder> getRecyclerViewAdapter() {
        return getMultiItemTypeAdapter();
    }

    /**
     * Called through getRecyclerViewAdapter each time initView sets up the list.
     */
    protected abstract BaseMultiItemTypeAdapter<D> getMultiItemTypeAdapter();
}
