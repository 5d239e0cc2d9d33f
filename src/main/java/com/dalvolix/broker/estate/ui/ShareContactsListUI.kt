/*
 * Lists contacts that a ShareInter item can be shared with, using a pull-to-refresh
 * PullRecyclerView. The ShareInter arrives serialized in the intent under AppConfig.ShareData and
 * is handed to ShareContactAdapter. loadContactsData runs once on create with a dialog request and
 * again on every pull. Both runs share one callback, which refills the adapter or reports the
 * failure.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.widget.TextView
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ShareContactAdapter
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.ContactsBean
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.inter.ShareInter
import com.dalvolix.broker.utils.JsonUtil

class ShareContactsListUI : ActionBarUI() {
    /**
     * Belongs to the empty-view layout given to setAdapter, so setting its text changes what an
     * empty list displays.
     */
    private lateinit var tvHint: TextView
    private lateinit var adapter: ShareContactAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_share_contacts)
        showBack(true, 0)
        showTitle(true, "分享")

        // The cast throws if the extra is missing or is of another type.
        val shareInter = intent.getSerializableExtra(AppConfig.ShareData) as ShareInter

        findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView.layoutManager =
            LinearLayoutManager(this)
        findViewById<PullRecyclerView>(R.id.pullView).swipeRecyclerView.addItemDecoration(
            DefaultItemDecoration(
                this
            )
        )

        val inflate = LayoutInflater.from(this).inflate(R.layout.layout_empty,
            findViewById<PullRecyclerView>(R.id.pullView),
            false)
        tvHint = inflate.findViewById(R.id.tvHint)
        tvHint.text = "暂无可分享经纪人"

        adapter = ShareContactAdapter(this, shareInter)
        findViewById<PullRecyclerView>(R.id.pullView).setAdapter(adapter,inflate)
        findViewById<PullRecyclerView>(R.id.pullView).setPullEnable(true, false)
        findViewById<PullRecyclerView>(R.id.pullView).setPullListener(object :
            PullRecyclerView.PullListener {
            // isRefresh and page are ignored, so every pull reloads the whole list with no paging.
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                loadContactsData(true)
            }
        })
        loadContactsData(false)
    }

    private fun loadContactsData(isPull: Boolean) {
        val httpCallBack = { isSuccess: Boolean, jsonStr: String ->
            val baseBean = JsonUtil.getBean(jsonStr,
                ContactsBean::class.java)
            if (isSuccess && baseBean != null && baseBean.httpCheck()) {
                findViewById<PullRecyclerView>(R.id.pullView).loadFinish(true,false)
                adapter.resetNotify(baseBean.data)
                // The adapter is reset first. A null or empty result then switches the empty-view
                // hint to the contacts wording.
                if (baseBean.data == null || baseBean.data!!.size == 0) {
                    tvHint.text = "暂无可分享联系人"
                }
            } else {
                // A failed pull only marks the pull view as errored and leaves the current rows in
                // place. A failed first load instead writes the failure message into the
                // empty-view hint.
                if (isPull) findViewById<PullRecyclerView>(R.id.pullView).loadError(true)
                else tvHint.text = getFailureMsg(jsonStr,baseBean)
            }
        }
        // Pulls use jsonHttp and the first load uses dialogJsonHttp; both send an empty JSON body.
        if(isPull) jsonHttp(ApiUrl.ContactsList(),JsonObject(),httpCallBack)
        else dialogJsonHttp(true, ApiUrl.ContactsList(), JsonObject(), httpCallBack)
    }
}
