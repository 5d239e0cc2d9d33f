/*
 * Base for list adapters whose rows use several layouts. The constructor registers one layout for
 * each item type. Binding then goes from the library's convert to the subclass's onConvert, as in
 * the single-layout base.
 */
package com.melvovel.mvp.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemTypeAdapter<D extends MultiItemEntity> extends BaseMultiItemQuickAdapter<D, BaseViewHolder> {

    /**
     * 构造器
     * @param data   数据
     * @param itemTypes 多种类型的itemType
     * @param layoutResIds 多个类型对应的layout资源id
     */
    public BaseMultiItemTypeAdapter(List<D> data, @NonNull int[] itemTypes, @NonNull @LayoutRes int[] layoutResIds) {
        super(data);
        // The two arrays are paired by index. layoutResIds must be at least as long as itemTypes,
        // or this loop throws ArrayIndexOutOfBoundsException, and any extra layout ids are
        // ignored.
        for (int i = 0; i < itemTypes.length; i++) {
            addItemType(itemTypes[i], layoutResIds[i]);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, D item) {
        onConvert(helper, item);
    }

    protected abstract void onConvert(BaseViewHolder helper, D item);
}
