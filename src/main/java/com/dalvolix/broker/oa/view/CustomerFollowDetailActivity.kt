/*
 * Shows one customer follow-up record. A header of text fields and an avatar is filled by the
 * presenter, above a grid of picture URLs rendered by PicAdapter. The base list activity wires in
 * the adapter and layout manager returned here. initView then routes item taps to the presenter by
 * position.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.adapter.BaseAdapter
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.PicAdapter
import com.dalvolix.broker.oa.contract.ICustomerFollowDetailContract
import com.dalvolix.broker.oa.presenter.CustomerFollowDetailPresenter
import kotlinx.android.synthetic.main.activity_customer_follow_detail.*

class CustomerFollowDetailActivity: BaseListActivity<CustomerFollowDetailPresenter, String>(), ICustomerFollowDetailContract.ICustomerFollowDetailView {

    override fun getLayoutResId(): Int {
        return R.layout.activity_customer_follow_detail
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        // Five columns, scrolling vertically.
        return LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5)
    }

    // Blue bar with a white back icon and an empty title; the remaining arguments are left empty
    // or zero.
    override fun getToolbarParam() = ToolbarParam(R.color.actionBarBlueColor,
            R.mipmap.ic_back_white, "", "", 0, "")

    override fun isNeedItemDecoration(): Boolean {
        return false
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun createPresenter(): CustomerFollowDetailPresenter {
        return CustomerFollowDetailPresenter(this)
    }

    override fun getRecyclerViewAdapter(): BaseAdapter<String> {
        return PicAdapter()
    }

    override fun initView() {
        super.initView()
        // Only the tapped position is forwarded to clickPicItem.
        mAdapter.setOnItemClickListener { _, _, position ->
            mPresenter.clickPicItem(position)
        }
    }

    override fun getAvatar(): ImageView? {
        return ivAvatar
    }

    // Each setter writes its text verbatim, with no placeholder for empty values, unlike the
    // contact screen.
    override fun setNameRecord(text: String) {
        tvNameRecord.text = text
    }

    override fun setDate(text: String) {
        tvDate.text = text
    }

    override fun setFollowTime(text: String) {
        tvFollowTime.text = text
    }

    override fun setFollowType(text: String) {
        tvFollowType.text = text
    }

    override fun setFollowContent(text: String) {
        tvFollowContent.text = text
    }
}
