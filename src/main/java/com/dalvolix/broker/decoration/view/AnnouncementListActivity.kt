/*
 * Lists DecorationNotify announcements in a vertical RecyclerView, with most of the list handling
 * left to BaseListActivity. This class supplies the hooks the base class calls: the layout, the
 * layout manager, the adapter, the toolbar and the presenter. Taps on a row reach the presenter
 * only as a position, so it must look up the entry itself.
 */
package com.dalvolix.broker.decoration.view

import android.support.v7.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.AnnouncementAdapter
import com.dalvolix.broker.decoration.contract.IAnnouncementListContract
import com.dalvolix.broker.decoration.presenter.AnnouncementListPresenter
import com.dalvolix.broker.model.entity.DecorationNotify

/**
 * The second type argument, DecorationNotify, must match the item type of the adapter returned
 * from getRecyclerViewAdapter.
 */
class AnnouncementListActivity : BaseListActivity<AnnouncementListPresenter, DecorationNotify>(), IAnnouncementListContract.IAnnouncementListView {
    override fun getLayoutResId(): Int {
        return R.layout.activity_announce_list
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        return LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
    }

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.actionBarColor, R.mipmap.title_back_white, "", "公告列表", 0, "")
    }

    override fun createPresenter(): AnnouncementListPresenter {
        return AnnouncementListPresenter(this)
    }

    /**
     * A new AnnouncementAdapter is built on every call, so this method holds no adapter of its
     * own.
     */
    override fun getRecyclerViewAdapter(): BaseQuickAdapter<DecorationNotify, BaseViewHolder> {
        return AnnouncementAdapter()
    }

    override fun initView() {
        super.initView()
        // The listener ignores the adapter and view arguments and forwards only the row index, so
        // clickAnnouncementItem has to map the index back to its own data.
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            mPresenter.clickAnnouncementItem(position)
        }
    }
}
