/*
 * Provides a searchable list of real-estate customers. It gives BaseListActivity a vertical linear
 * layout manager and a RealEstateCustomerAdapter, and sends every user action to the presenter. A
 * search only triggers onRefresh; the presenter reads the query back through getKeyword, so the
 * keyword is pulled at refresh time rather than passed along. Each row callback passes only the
 * row position, leaving the item lookup to the presenter.
 */
package com.dalvolix.broker.oa.view

import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseListActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.widget.SearchBar
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.RealEstateCustomerAdapter
import com.dalvolix.broker.model.entity.RealEstateCustomer
import com.dalvolix.broker.oa.contract.IRealEstateCustomerListContract
import com.dalvolix.broker.oa.presenter.RealEstateCustomerListPresenter

class RealEstateCustomerListActivity : BaseListActivity<RealEstateCustomerListPresenter, RealEstateCustomer>(),
    IRealEstateCustomerListContract.IRealEstateCustomerListView {

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager =
        LayoutManagerHelper.getVerticalLinearLayoutManager(mContext)

    override fun createPresenter(): RealEstateCustomerListPresenter = RealEstateCustomerListPresenter(this)

    override fun getLayoutResId(): Int = R.layout.activity_real_estate_customer_list

    override fun getToolbarParam(): ToolbarParam = ToolbarParam(
        R.color.colorPrimary,
        R.mipmap.ic_back_white,
        mContext.getText(R.string.text_real_estate),
        "",
        0,
        ""
    )

    override fun isNeedToolbar(): Boolean = true

    /**
     * initView casts mAdapter to RealEstateCustomerAdapter, so this must keep returning that type
     * or the cast throws ClassCastException.
     */
    override fun getRecyclerViewAdapter(): BaseQuickAdapter<RealEstateCustomer, BaseViewHolder> = RealEstateCustomerAdapter()

    override fun initView() {
        super.initView()
        // The listener ignores any search argument, because the query is read later through
        // getKeyword.
        findViewById<SearchBar>(R.id.searchBar).setOnSearchListener { mPresenter.onRefresh() }
        (mAdapter as RealEstateCustomerAdapter).setOnViewClickListener(object :
            RealEstateCustomerAdapter.OnViewClickListener {
            // All five callbacks forward only the position, which must match the presenter's
            // current list for the lookup to hit the right customer.
            override fun onItemClick(position: Int) {
                mPresenter.clickItem(position)
            }

            override fun onWriteFollowUpClick(position: Int) {
                mPresenter.clickWriteFollowUp(position)
            }

            override fun onStateChangeClick(position: Int) {
                mPresenter.clickStateChange(position)
            }

            override fun onReviewClick(position: Int) {
                mPresenter.clickReview(position)
            }

            override fun onCheckRecordClick(position: Int) {
                mPresenter.clickCheckRecord(position)
            }

        })
    }

    /**
     * The raw text is returned without trimming, so an empty search bar gives an empty string and
     * surrounding spaces are kept.
     */
    override fun getKeyword(): String = findViewById<SearchBar>(R.id.searchBar).editTextView.text.toString()
}
