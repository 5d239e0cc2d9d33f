/*
 * Shows a list of real-estate customer follow-up records and passes every user action to the
 * presenter, which holds the logic. The activity only wires views: clicks on the add and review
 * buttons, on list items and on the toolbar's right button each call a presenter method. The
 * presenter calls back through setAddRecordVisible and setReviewVisible to show or hide the two
 * buttons. Each time the activity resumes, the presenter's onResume runs after the base class's.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.RealEstateCustomerFollowRecordAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.RealEstateCustomerFollowRecord
import com.dalvolix.broker.oa.contract.IRealEstateCustomerRecordListContract
import com.dalvolix.broker.oa.presenter.RealEstateCustomerRecordListPresenter
import kotlinx.android.synthetic.main.activity_real_estate_customer_record_list.*

class RealEstateCustomerRecordListActivity : BaseListActivity<RealEstateCustomerRecordListPresenter, RealEstateCustomerFollowRecord>(),
        IRealEstateCustomerRecordListContract.IRealEstateCustomerRecordListView {

    override fun createPresenter() = RealEstateCustomerRecordListPresenter(this)

    override fun isNeedToolbar(): Boolean = true

    override fun getToolbarParam() = ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, "", "", 0, "")

    override fun getLayoutResId(): Int = R.layout.activity_real_estate_customer_record_list

    override fun initView() {
        super.initView()
        tvAddRecord.setMultipleClick {
            mPresenter.clickAddRecord()
        }
        tvReview.setMultipleClick {
            mPresenter.clickReview()
        }

        // The listener passes only the position, so the presenter must map it to a record itself.
        mAdapter.setOnItemClickListener { _, _, position ->
            mPresenter.clickItem(position)
        }
    }

    override fun setAddRecordVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden button also gives up its layout space.
        tvAddRecord.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setReviewVisible(visible: Boolean) {
        tvReview.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onToolbarRightClick(view: View?) {
        super.onToolbarRightClick(view)
        // The base handling runs first; then the presenter changes the status.
        mPresenter.clickChangeStatus()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
    }

    // The base list activity uses this adapter and the vertical linear layout manager below to
    // build its list.
    override fun getRecyclerViewAdapter(): BaseQuickAdapter<RealEstateCustomerFollowRecord, BaseViewHolder> = RealEstateCustomerFollowRecordAdapter()

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager = LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)
}
