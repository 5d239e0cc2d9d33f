package com.melvovel.emoji.base.interfaces;

/**
 * 表情面板的点击：o 为被点的表情，isDelBtn 为 true 时点的是删除键(o 为 null)
 */
public interface EmoticonClickListener<T> {
    void onEmoticonClick(T o, int actionType, boolean isDelBtn);
}
