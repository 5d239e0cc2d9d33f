/*
 * Shows the user's own brokerage page: a header with three totals above a list that is filled from
 * the response's preparationSum, inside a pull-to-refresh recycler. initViews builds the page
 * once. The first load starts when the tab is selected, and later reloads come from pulling the
 * list. loadData posts an empty JSON body and either fills the adapter and header or reports the
 * failure. The shared isLoading and isSuccess flags stop onSelect from starting the first load
 * again while a request is running or after one has succeeded.
 */
package com.dalvolix.broker.estate.fragment

import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.EstateMineAdapter
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.MineBrokerageBean
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.ui.BrokerageListUI
import com.dalvolix.broker.estate.view.HomeTabButton
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.fm_estate_mine.*

class EstateMineFm : LoadingFm() {

    override val layout: Int
        get() = R.layout.fm_estate_mine

    private lateinit var tvTotalBrokerage: TextView
    private lateinit var tvMyBrokerage: TextView
    private lateinit var tvFinishAward: TextView
    private lateinit var adapter: EstateMineAdapter

    override fun initViews() {
        setContentView(pullView)
        showBack(true, 0)
        showTitle(true, "我的")
        showRightText(true, "佣金明细")
        pullView.setPullEnable(true, false)
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                // Always passes true whatever isRefresh says, so a failed pull only toasts and
                // keeps the current content instead of switching to the failure view.
                loadData(true)
            }
        })
        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(this@EstateMineFm.context)
        pullView.swipeRecyclerView.addItemDecoration(
            DefaultItemDecoration(this@EstateMineFm.context).setDividerPadding(DisplayUtil.dp2px(this@EstateMineFm.context, 11f), 0)
        )

        // Inflated against the recycler for its layout params but not attached, because
        // addHeaderView does the attaching.
        val head = LayoutInflater.from(context).inflate(R.layout.header_estate_mine, pullView.swipeRecyclerView, false)
        tvTotalBrokerage = head.findViewById(R.id.tvTotalBrokerage)
        tvMyBrokerage = head.findViewById(R.id.tvMyBrokerage)
        tvFinishAward = head.findViewById(R.id.tvFinishAward)
        pullView.swipeRecyclerView.addHeaderView(head)

        adapter = EstateMineAdapter(context)
        pullView.swipeRecyclerView.adapter = adapter
    }

    override fun onSelect(index: Int, button: HomeTabButton?) {
        // Loads only while no request is running and none has succeeded, so switching back to this
        // tab after a successful load does not fetch again.
        if(!isLoading&&!isSuccess) {
            showLoadingView()
            loadData(false)
        }
    }

    override fun rightClick(v: View) {
        context.openUI(BrokerageListUI::class.java)
    }

    private fun loadData(isRefresh:Boolean){
        // Set before the request goes out so that a tab reselect during the request is ignored by
        // onSelect.
        isLoading = true
        context.jsonHttp(ApiUrl.Brokerage(), JsonObject(), { isSuccess, result ->
            isLoading = false
            val view = JsonUtil.getBean(result, MineBrokerageBean::class.java)
            // All four checks must pass before the data!! reads below, which rely on data being
            // non-null in this same callback.
            if (isSuccess && view != null && view.httpCheck() && view.data != null) {
                this@EstateMineFm.isSuccess = true
                pullView.loadFinish(true, false)
                showContentView()
                adapter.resetNotify(view.data!!.preparationSum)
                // Each missing value falls back to 0, so a null commissionSum shows "0元" in all
                // three header fields.
                tvTotalBrokerage.text = String.format("${view.data!!.commissionSum?.totalCommission ?: 0}元")
                tvMyBrokerage.text = String.format("${view.data!!.commissionSum?.personalCommission ?: 0}元")
                tvFinishAward.text = String.format("${view.data!!.commissionSum?.transactionReward ?: 0}元")
            } else {
                pullView.loadError(true)
                val msg = context.getFailureMsg(result, view)
                context.showToast(msg)
                // Only the first, tab-triggered load replaces the page with the failure view,
                // while reloads just toast.
                if (!isRefresh) {
                    showFailureView(msg)
                }
            }
        })

    }
}
