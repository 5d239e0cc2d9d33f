// Stand-in for the NetEase NIM UI kit list row of a TAdapter.
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.View;

public abstract class TViewHolder {
    protected abstract View createView(Context context);

    protected abstract void refresh(Object item);
}
