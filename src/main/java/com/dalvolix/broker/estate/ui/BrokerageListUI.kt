/*
 * Shows a paged, pull-to-refresh list of commission entries fetched as JSON. onCreate sets up the
 * recycler, the pull listener, an empty view and the adapter, then loads page 1 behind a dialog;
 * later pulls load without one. loadData sends page and pageSize and passes one callback to either
 * request helper. That callback either reports failure or replaces or appends items and tells
 * pullView whether more pages exist. The empty view's hint text is shared state between loads.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.widget.TextView

import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BrokerageListAdapter
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.BrokerageBean
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_brokerage_list.*

/**
 * 佣金明细
 */
class BrokerageListUI : ActionBarUI() {
    private lateinit var adapter: BrokerageListAdapter
    private lateinit var tvHint: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_brokerage_list)
        showBack(true)
        showTitle(true, "佣金明细")

        //---------------------------------------------------------------------------------
        //列表
        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(this)
        pullView.swipeRecyclerView.addItemDecoration(DefaultItemDecoration(this))
        //---------------------------------------------------------------------------------
        //下拉刷新
        pullView.setPullEnable(true, true)
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, pages: Int) {
                // Pull-triggered loads never show a dialog; the refresh flag and page number come
                // from pullView.
                loadData(false, isRefresh, pages)
            }
        })
        //---------------------------------------------------------------------------------
        //空页面
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, pullView, false)
        tvHint = emptyView.findViewById(R.id.tvHint)
        tvHint.text = "暂无佣金明细信息"
        //---------------------------------------------------------------------------------
        //数据
        adapter = BrokerageListAdapter(this)
        pullView.setAdapter(adapter, emptyView)

        // The first load is a refresh of page 1 with a dialog, so a failure here puts its message
        // into the empty view.
        loadData(true, true, 1)
    }

    private fun loadData(isDialog: Boolean, isRefresh: Boolean, pages: Int) {
        val param = JsonObject()
        param.addProperty("page", pages)
        // Page size is fixed at 10 for every request.
        param.addProperty("pageSize", 10)

        val func: (Boolean, String) -> Unit = func@{ isSuccess, result ->
            val bean = JsonUtil.getBean(result, BrokerageBean::class.java)
            // Any of these counts as failure: a failed request, an unparsable body, a failed
            // httpCheck, or missing data.
            if (!isSuccess || bean == null || !bean.httpCheck() || bean.data == null) {
                val failureMsg = getFailureMsg(result, bean)
                pullView.loadError(isRefresh)
                // Only dialog loads write the error into the hint; pull failures just toast and
                // keep the current hint.
                if (isDialog) {
                    tvHint.text = failureMsg
                }
                //---------------------------------------------------------------------------------
                showToast(failureMsg)
                return@func
            }
            // Restores the default hint so an earlier error message does not stay on an empty but
            // successful page.
            tvHint.text = "暂无佣金明细信息"
            when {
                // A refresh of page 1 replaces the list, while a load of page 2 appends to it.
                isRefresh -> {
                    adapter.resetNotify(bean.data!!.items)
                }
                else -> {
                    adapter.addNotify(bean.data!!.items)
                }
            }
            // hasNext(pages) decides whether loading more stays possible after this page.
            pullView.loadFinish(isRefresh, bean.data!!.hasNext(pages))
        }
        if (isDialog) {
            dialogJsonHttp(true, ApiUrl.BrokerageList(), param, func)
        } else {
            jsonHttp(ApiUrl.BrokerageList(), param, func)
        }
    }
}
