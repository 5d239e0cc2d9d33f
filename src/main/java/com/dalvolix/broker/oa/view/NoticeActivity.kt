/*
 * Shows notices through BaseListActivity with a NoticeAdapter, under a blue status bar and
 * toolbar. Each delivered list also toggles an empty-state layout. Taps on the publish button or
 * on a notice row are passed to NoticePresenter.
 */
package com.dalvolix.broker.oa.view

import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.utils.StatusBarUtil
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.NoticeAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.Notice
import com.dalvolix.broker.oa.contract.INoticeContract
import com.dalvolix.broker.oa.presenter.NoticePresenter

class NoticeActivity : BaseListActivity<NoticePresenter, Notice>(), INoticeContract.INoticeView {
  override fun createPresenter() = NoticePresenter(this)

  override fun getRecyclerViewAdapter(): BaseQuickAdapter<Notice, BaseViewHolder> = NoticeAdapter()

  override fun getLayoutResId() = R.layout.activity_notice

  override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager = LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)

  override fun isNeedToolbar() = true

  override fun isNeedItemDecoration() = false

  override fun getToolbarParam() = ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white,
      mContext.getText(R.string.text_oa_notice), "", 0, "")

  override fun setDataList(dataList: List<Notice>?) {
    super.setDataList(dataList)
    // A null or empty list shows empty_Layout, and only a non-empty list hides it. The base class
    // handles the list first.
    findViewById<ConstraintLayout>(R.id.empty_Layout).visibility = if (dataList?.isNotEmpty() == true) View.GONE else View.VISIBLE
  }

  override fun initView() {
    super.initView()
    StatusBarUtil.setColorNoTranslucent(this,ContextCompat.getColor(mContext, R.color.actionBarBlueColor))
    findViewById<LinearLayout>(R.id.llPublishNotice).setMultipleClick {
      mPresenter.clickPublishNotice()
    }
    // The row's adapter position is passed, so the presenter must index the same list the adapter
    // is showing.
    mAdapter.setOnItemClickListener { _, _, position ->
      mPresenter.clickNoticeItem(position)
    }
  }
}
