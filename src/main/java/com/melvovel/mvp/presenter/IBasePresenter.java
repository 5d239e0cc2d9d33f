/*
 * Minimal presenter contract: accept the data passed in to a screen, then load that screen's data.
 */
package com.melvovel.mvp.presenter;

import android.os.Parcelable;
import android.support.annotation.NonNull;

public interface IBasePresenter {

    /**
     * 初始化传递进来的数据
     * @param data 数据对象
     */
    void initExtraData(@NonNull Parcelable data);

    void loadData();
}
