/*
 * Searches a broker's clients by mobile number and shows the matches in a paged list. onCreate
 * reads the search type from the intent and builds the list, its empty view and the adapter. It
 * also adds a text watcher that switches the action-bar right button between a cancel label and a
 * confirm label. Tapping the confirm button checks the input as a mobile number and loads the
 * first page. Later pages come from the pull view's listener, which reuses the keyword saved by
 * the last search. loadData sends one JSON request per page and either replaces or appends the
 * adapter items, depending on isRefresh.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ClientManagerAdapter
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.ClientBean
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.CheckUtil
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_client_search.*

class ClientSearchUI : ActionBarUI() {
    // Keyword of the last search. The load-more listener reads it, so later pages query the same
    // text even if the field has been edited since.
    private var keyword=""
    private lateinit var searchType:String
    private lateinit var adapter: ClientManagerAdapter
    private lateinit var etSearch: EditText
    private lateinit var tvHint:TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_client_search)
        setActionBarLayout(R.layout.title_client_search)
        etSearch=findActionbarView<EditText>(com.melvovel.mvp.R.id.etSearch)!!
        // The Type extra is required, and a missing extra throws here. It is sent as buyType with
        // each request and also picks the price unit below.
        searchType=intent.getStringExtra(AppConfig.Type)!!
        showBack(true, 0)
        showRightText(true,"取消")
        pullView.setPullEnable(false,true)
        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(this)
        pullView.swipeRecyclerView.addItemDecoration(DefaultItemDecoration(this).footerLineEnable(false).setDividerColor(R.color.windowBackground).setDividerHeight(DisplayUtil.dp2px(this,10f)))
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                loadData(isRefresh,keyword,page)
            }
        })
        val emptyView=LayoutInflater.from(this).inflate(R.layout.layout_empty_client,pullView,false)
        tvHint=emptyView.findViewById(R.id.tvHint)
        tvHint.text="没有搜索到结果"
        // For example, a Type of "1" gives the unit 万元, and any other value gives 元.
        val unit=if (searchType=="1") "万元" else  "元"
        adapter = ClientManagerAdapter(this,searchType,unit)
        pullView.setAdapter(adapter, emptyView)

        etSearch.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text selects the right button, and rightClick treats a selected
                // button as confirm rather than close.
                if (s!=null&&s.isNotEmpty()){
                    getRightText()?.text="确定"
                    getRightText()?.isSelected=true
                }else{
                    getRightText()?.text="取消"
                    getRightText()?.isSelected=false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun rightClick(v: View) {
        if (v.isSelected){
            // Only text that passes the mobile check is searched. Anything else shows a toast and
            // leaves the list unchanged.
            if (!CheckUtil.isMobile(etSearch.text.toString())){
                showToast("请输入正确的手机号")
                return
            }
            loadData(true,etSearch.text.toString(),1)
        }else{
            finish()
        }
    }

    private fun loadData(isRefresh:Boolean, keyword:String, page:Int){
        var call= {success:Boolean, result:String->
            var bean=JsonUtil.getBean(result,ClientBean::class.java)
            if (success&&bean!=null&&bean.httpCheck()&&bean.data!=null){
                this.keyword=keyword
                if (isRefresh){
                    adapter.resetNotify(bean.data!!.items)
                }else{
                    adapter.addNotify(bean.data!!.items)
                }
                // The second argument tells the pull view whether a page after this one exists. A
                // null data block counts as none.
                pullView.loadFinish(isRefresh,bean.data?.hasNext(page)?:false)
            }else{
                pullView.loadError(isRefresh)
                showFailureToast(result,bean)
            }
        }
        // A refresh puts the new keyword into the empty-view hint and clears the list before the
        // request, so old results are not shown while the new page loads.
        if (isRefresh){
            tvHint.text = "没有搜索到‘$keyword’的客户"
            this.keyword=keyword
            adapter.resetNotify(null)
        }
        val params=JsonObject()
        params.addProperty("page",page)
        params.addProperty("pageSize",10)
        params.addProperty("buyType",searchType)
        params.addProperty("key",keyword)
        if (isRefresh){
            // First pages go through the dialog variant, and later pages load without it.
            dialogJsonHttp(true, ApiUrl.ClientList(),params,call)
        }else{
            jsonHttp(ApiUrl.ClientList(),params,call)
        }
    }
}
