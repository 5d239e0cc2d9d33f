/*
 * Tab fragment whose setup only sets the color of the pullLayout refresh indicator. A category id
 * can be attached after construction through the chainable setter.
 */
package com.dalvolix.broker.estate.live.fragment

import com.dalvolix.broker.R
import com.dalvolix.broker.estate.fragment.BaseFm
import com.dalvolix.broker.estate.view.HomeTabButton
import kotlinx.android.synthetic.main.estate_live_fm_1.*

/**
 * 历史
 */
class EstateLiveHistoryDataFm : BaseFm() {

    override val layout: Int = R.layout.estate_live_fm_1

    private var isInit = false
    private var categoryId: String? = null

    // Returns the fragment itself so the call can be chained onto construction.
    fun setCategoryId(id: String?): EstateLiveHistoryDataFm {
        categoryId = id
        return this
    }

    override fun initViews() {
        pullLayout.setColorSchemeResources(R.color.loadingColor)

    }

    override fun onSelect(index: Int, button: HomeTabButton?) {

    }
}
