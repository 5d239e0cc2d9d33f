/*
 * List fragment for rows that use several layouts. It supplies the list's adapter from
 * getMultiItemTypeAdapter, so a subclass builds one BaseMultiItemTypeAdapter and the base binds it
 * to its RecyclerView.
 */
package com.melvovel.mvp.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melvovel.mvp.adapter.BaseMultiItemTypeAdapter;
import com.melvovel.mvp.presenter.BaseListPresenter;

/**
 * 多样式type的列表Fragment
 */
public abstract class BaseMultiItemTypeListFragment<P extends BaseListPresenter, D extends MultiItemEntity> extends BaseListFragment<P, D> {

    @Override
    protected BaseQuickAdapter<D, BaseViewHolder> getRecyclerViewAdapter() {
        return getMultiItemTypeAdapter();
    }

    protected abstract BaseMultiItemTypeAdapter<D> getMultiItemTypeAdapter();
}
