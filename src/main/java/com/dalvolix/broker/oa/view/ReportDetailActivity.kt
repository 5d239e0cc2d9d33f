/*
 * The report detail screen, acting as the view of ReportDetailPresenter. The base list shows the
 * report's picture URLs in a five-column staggered grid. Two more RecyclerViews, set up in
 * initView, show the read or unread users and the comments. Nothing loads automatically: initData
 * calls loadData, and the presenter then fills the header, the section blocks, the counts and the
 * lists through the setters. Which user list appears depends on showRead, which each tab click
 * sets before asking the presenter to send the data back.
 */
package com.dalvolix.broker.oa.view

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.OAReportDetailAdapter
import com.dalvolix.broker.adapter.OAReportDetailUserAdapter
import com.dalvolix.broker.adapter.PicAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.ReportDetail
import com.dalvolix.broker.oa.contract.IReportDetailContract
import com.dalvolix.broker.oa.presenter.ReportDetailPresenter

/**
 * One work report: its sections and pictures (the list), who has read it, and its comments.
 */
class ReportDetailActivity : BaseListActivity<ReportDetailPresenter, String>(), IReportDetailContract.IReportDetailView {
    /**
     * Filled only through setReportCommenData.
     */
    private val commentAdapter = OAReportDetailAdapter()
    private val userAdapter = OAReportDetailUserAdapter()
    /**
     * Starts true, so the read users and the read tab's highlight come first.
     */
    private var showRead = true

    override fun createPresenter() = ReportDetailPresenter(this)

    /**
     * The list items are Strings, matching the String type argument of BaseListActivity.
     */
    override fun getRecyclerViewAdapter(): BaseQuickAdapter<String, BaseViewHolder> = PicAdapter()

    /**
     * Five columns, the same as the user grid in initView.
     */
    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager = LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5)

    override fun getLayoutResId() = R.layout.activity_report_detail

    override fun isNeedToolbar() = true

    override fun isNeedItemDecoration() = false

    /**
     * No automatic refresh, so loading starts only from initData.
     */
    override fun isNeedAutoRefreshData() = false

    /**
     * The right-hand toolbar text starts empty; setEditVisible fills it with the delete label.
     */
    override fun getToolbarParam() = ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white,
            mContext.getText(R.string.text_oa_report), "", 0, "")

    override fun initView() {
        super.initView()
        findViewById<RecyclerView>(R.id.rvUser).apply {
            layoutManager = LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5)
            adapter = userAdapter
        }
        findViewById<RecyclerView>(R.id.rvComment).apply {
            layoutManager = LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
            adapter = commentAdapter
        }
        // Picture taps pass only the position; the presenter finds the picture.
        mAdapter.setOnItemClickListener { _, _, position -> mPresenter.clickPicItem(position) }
        findViewById<TextView>(R.id.tvYiDu).setMultipleClick {
            showRead = true
            // showRead is set before the presenter call because setReportCommenUserData reads it
            // to pick the list and the tab colours.
            mPresenter.setReportCommenReadListData()
        }
        findViewById<TextView>(R.id.tvWeiDu).setMultipleClick {
            showRead = false
            mPresenter.setReportCommenUnReadListData()
        }
        findViewById<TextView>(R.id.tvComment).setMultipleClick { mPresenter.clickReportComment() }
        findViewById<TextView>(R.id.tvEdit).setMultipleClick { mPresenter.clickAgainEdit() }
    }

    override fun initData() {
        super.initData()
        // The only load trigger on this screen, since auto refresh is off.
        mPresenter.loadData()
    }

    /**
     * The toolbar's right action deletes the report; it is offered with re-editing, to the author.
     */
    override fun onToolbarRightClick(view: View?) {
        // No confirmation is shown here: executeDeleteReport is called directly after super.
        super.onToolbarRightClick(view)
        mPresenter.executeDeleteReport()
    }

    override fun setReportUserName(name: String) {
        findViewById<TextView>(R.id.tvUserName).text = name
    }

    override fun setReportDate(reportDate: String) {
        findViewById<TextView>(R.id.tvDate).text = reportDate
    }

    override fun setReportType(reportType: String) {
        findViewById<TextView>(R.id.tvReportType).text = reportType
    }

    override fun setEditVisible(b: Boolean) {
        findViewById<TextView>(R.id.tvEdit).visibility = if (b) View.VISIBLE else View.GONE
        // Edit and delete go together: false hides the edit link and blanks the toolbar's
        // right-hand text.
        setToolbarRightText(if (b) mContext.getText(R.string.text_delete) else "")
    }

    override fun setcontentLayoutVisible() {
        findViewById<View>(R.id.llContent).visibility = View.VISIBLE
    }

    override fun setRecentlyWorkTitle(title: String) {
        findViewById<TextView>(R.id.tvRecentlyTitle).text = title
    }

    override fun setRecentlyLayoutVisible(visible: Boolean) {
        findViewById<View>(R.id.llRecently).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setRecentlyWorkContent(content: String) {
        findViewById<TextView>(R.id.tvRecentlyContent).text = content
    }

    override fun setNextPlanTitle(title: String) {
        findViewById<TextView>(R.id.tvNextPlanTitle).text = title
    }

    override fun setNextPlanContent(content: String) {
        findViewById<TextView>(R.id.tvNextPlanContent).text = content
    }

    override fun setNextPlanLayoutVisible(visible: Boolean) {
        findViewById<View>(R.id.llNextPlan).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setOtherTitleVisible(visible: Boolean) {
        findViewById<View>(R.id.tvOtherTitle).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setOtherContent(content: String) {
        findViewById<TextView>(R.id.tvOtherContent).text = content
    }

    override fun setPicLayoutVisible(visible: Boolean) {
        findViewById<View>(R.id.llPic).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setWeiDuNum(string: String) {
        // The count is formatted into the unread tab label through a string resource with one
        // argument; setYiDuNum does the same for the read tab.
        findViewById<TextView>(R.id.tvWeiDu).text = getString(R.string.text_report_unread, string)
    }

    override fun setYiDuNum(string: String) {
        findViewById<TextView>(R.id.tvYiDu).text = getString(R.string.text_report_read, string)
    }

    override fun setReportCommentVisible(visible: Boolean) {
        findViewById<View>(R.id.tvComment).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setReportCommenData(data: List<ReportDetail.ReportComment>) {
        commentAdapter.setNewData(data)
    }

    /**
     * Shows the read or the unread list, whichever tab was chosen last.
     */
    override fun setReportCommenUserData(readData: List<ReportDetail.ReadUser>, unReadData: List<ReportDetail.ReadUser>) {
        // For example, after a tap on the unread tab, unReadData is shown, the unread label turns
        // blue and the read label dark gray.
        userAdapter.setNewData(if (showRead) readData else unReadData)
        findViewById<TextView>(R.id.tvYiDu).setTextColor(ContextCompat.getColor(mContext, if (showRead) R.color.blue else R.color.dark_gray))
        findViewById<TextView>(R.id.tvWeiDu).setTextColor(ContextCompat.getColor(mContext, if (showRead) R.color.dark_gray else R.color.blue))
    }

    override fun setPicListTips(tips: String) {
        findViewById<TextView>(R.id.tvPicTips).text = tips
    }
}
