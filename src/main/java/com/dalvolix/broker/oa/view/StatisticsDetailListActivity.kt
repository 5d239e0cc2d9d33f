/*
 * Shows the late-arrival statistics as a vertical list of StatisticsDetailInfo rows drawn by
 * StatisticsAdapter, under a blue toolbar titled from text_late. The activity only builds the
 * views and hands row taps to StatisticsDetailListPresenter, which decides what a tap does.
 */
package com.dalvolix.broker.oa.view

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView

import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.adapter.BaseAdapter
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.utils.StatusBarUtil
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.StatisticsAdapter
import com.dalvolix.broker.model.entity.StatisticsDetailInfo
import com.dalvolix.broker.oa.contract.IStatisticsDetailListContract
import com.dalvolix.broker.oa.presenter.StatisticsDetailListPresenter

/**
 * 迟到列表工作统计页面
 */
class StatisticsDetailListActivity : BaseListActivity<StatisticsDetailListPresenter, StatisticsDetailInfo>(), IStatisticsDetailListContract.IStatisticsDetailListView {

    override fun getLayoutResId(): Int {
        return R.layout.include_refresh_list
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.actionBarBlueColor, R.mipmap.ic_back_white, mContext.getText(R.string.text_late), "", 0, "")
    }

    override fun createPresenter(): StatisticsDetailListPresenter {
        return StatisticsDetailListPresenter(this)
    }

    override fun getRecyclerViewAdapter(): BaseAdapter<StatisticsDetailInfo> {
        return StatisticsAdapter()
    }

    override fun initView() {
        super.initView()
        // Colors the status bar with the same actionBarBlueColor as the toolbar so that the two
        // match.
        StatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(mContext, R.color.actionBarBlueColor))
        // Only the tapped position is passed on. The adapter and view arguments are ignored.
        mAdapter.setOnItemClickListener { _, _, i ->
            mPresenter.clickItem(i)
        }
    }

}
