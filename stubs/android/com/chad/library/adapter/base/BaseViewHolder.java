// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder: a plain RecyclerView holder of one row view.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
