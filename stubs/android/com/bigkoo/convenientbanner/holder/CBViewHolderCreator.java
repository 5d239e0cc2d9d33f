// Stand-in for ConvenientBanner's CBViewHolderCreator (2.1.x API): the layout of a page and its holder.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    @SuppressWarnings("rawtypes")
    Holder createHolder(View itemView);

    int getLayoutId();
}
