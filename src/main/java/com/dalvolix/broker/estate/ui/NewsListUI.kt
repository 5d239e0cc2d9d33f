/*
 * Shows a pull-to-refresh, load-more list of articles for one house, whose id comes from the
 * intent. Loading starts with pullRefreshing at the end of onCreate. The listener forwards
 * isRefresh and the page number to loadData. Each successful response either replaces the
 * adapter's items on a refresh or appends them; otherwise the error is reported.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.widget.TextView
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.NewsListAdapter
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.ArticleListBean
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_news_list.*

class NewsListUI : ActionBarUI() {

    private lateinit var id : String
    private lateinit var adapter : NewsListAdapter
    private lateinit var tvHint : TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_news_list)
        showBack(true, 0)
        showTitle(true,"最新动态")
        // This id is sent as houseId with every page request.
        id = intent.getStringExtra(AppConfig.Id)

        // The same loadData handles both refresh and load-more, and the isRefresh flag picks which
        // one.
        pullView.setPullListener(object : PullRecyclerView.PullListener{
            override fun onLoadData(isRefresh: Boolean, page: Int) { loadData(isRefresh,page) }
        })
        pullView.setPullEnable(true, true)

        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(this)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty,pullView,false)
        tvHint = emptyView.findViewById(R.id.tvHint)
        tvHint.text = "暂无最新动态"

        adapter = NewsListAdapter(this)
        pullView.setAdapter(adapter, emptyView)
        // This is called last, after the adapter and empty view are attached to the pull view.
        pullView.pullRefreshing()
    }

    private fun loadData(isRefresh: Boolean, page: Int){
        val params = JsonObject()
        // type and houseId stay fixed for this screen, and only page changes between calls.
        params.addProperty("type","5")
        params.addProperty("houseId",id)
        params.addProperty("page",page)
        params.addProperty("pageSize",10)
        jsonHttp(ApiUrl.ArticleList(),params) { success , response ->
            val bean = JsonUtil.getBean(response,ArticleListBean::class.java)
            // A response whose data object is null counts as a failure, just like a failed
            // request.
            if(success && bean != null && bean.httpCheck() && bean.data != null) {
                // loadFinish learns whether more pages exist before the items are replaced or
                // appended; here hasNext gets only the page number.
                pullView.loadFinish(isRefresh, bean.data!!.hasNext(page))
                if (isRefresh) adapter.resetNotify(bean.data!!.items)
                else adapter.addNotify(bean.data!!.items)
            }else{
                // loadError receives the same isRefresh flag that loadFinish would have received.
                pullView.loadError(isRefresh)
                showFailureToast(response, bean)
            }
        }
    }
}
