/*
 * Shows a paged, searchable list of guests for the house id passed in the intent. Pull-to-refresh,
 * load-more and the keyboard search action all go through loadData, which posts a JSON query and
 * handles the reply in one callback. On success the callback fills the adapter and sets the pull
 * state. On success or failure it also updates the hint and the empty layout. The keyword field
 * holds the search text of the last answered request, so paging keeps using it until a new search
 * gets a response.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Filter
import android.widget.TextView
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.GuestListAdapter
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.NewHouseGuestBean
import com.dalvolix.broker.estate.dialog.SingleSelectPop
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.JsonUtil
import com.dalvolix.broker.utils.showToast
import kotlinx.android.synthetic.main.ui_clients_list.*

/**
 * @description: 新房客户Activity
 */
class ClientsListUI: ActionBarUI() {
    private var isLoading = false
    private var keyword = ""
    private var id: String? = null
    private var isSuccess = false
    private lateinit var adapter: GuestListAdapter
    private var singleSelectPop: SingleSelectPop<Filter>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_clients_list)

        showBack(true, 0)
        showTitle(true, "客户列表")
        // Sent as houseId in every request.
        id = intent.getStringExtra(AppConfig.Id)
        etSearch.setText(keyword)

        pullView.setPullEnable(true, true)
        pullView.setPullListener(object :PullRecyclerView.PullListener{
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                // Paging reuses the stored keyword, not whatever is currently typed in the search
                // box.
                loadData(false, isRefresh, page, keyword)
            }
        })

        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    // A search restarts from page 1 with the loading dialog. Returning false
                    // leaves the editor action unconsumed.
                    loadData(true, true, 1, etSearch.text.toString())
                }
                return false
            }
        })

        //初始化刷新框架
        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(this)
        pullView.swipeRecyclerView.addItemDecoration(DefaultItemDecoration(this))
        val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, pullView,false)
        adapter = GuestListAdapter(this)
        // The adapter is created here, so loadData must not run before this line, since it uses
        // the adapter.
        pullView.setAdapter(adapter, emptyView)
        loadData(true, true, 1, keyword)

    }


    /**
     * 加载数据
     */
    private fun loadData(dialogEnable: Boolean, isRefresh: Boolean, page: Int, keyword: String = ""){
        isLoading = true
        // Only dialog loads, meaning the first load and searches, clear the list before the
        // request, so old results are not shown during a new search.
        if (dialogEnable) adapter.resetNotify(null)
        val params = JsonObject().apply {
            addProperty("key",keyword)
            addProperty("houseId",id)
            addProperty("status","")
            addProperty("page",page)
            addProperty("pageSize",10)
        }
        val onSuccess: (isSuccess: Boolean, response: String) -> Unit = {isSuccess, response ->
            isLoading = false
            val bean = JsonUtil.getBean(response, NewHouseGuestBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck()){
                this.isSuccess = true
                // The keyword parameter shadows the field. Storing it only inside the callback
                // makes a search become the paging keyword once a reply arrives.
                this.keyword = keyword
                val data = bean.data
                if (isRefresh) adapter.resetNotify(data?.items) else adapter.addNotify(data?.items)
                val size = data?.items?.size ?: 0
                // Load-more stays enabled only if this page had items and hasNext(page) holds. An
                // empty page always ends paging.
                pullView.loadFinish(isRefresh, size != 0 && (data?.hasNext(page) ?: false))
                tvHint.text = ""
                // The empty-state picture depends on the search text: with no keyword it shows the
                // plain empty image, otherwise the search-empty image.
                if (keyword.isEmpty()){
                    tvHint.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bg_clients_empty, 0, 0)
                }else{
                    tvHint.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bg_search_clients_empty, 0, 0)
                }
                // Only a refresh changes the empty layout, so appending an empty page never hides
                // a list that already has items.
                if (isRefresh)  emptyLayout.visibility = if (size != 0) View.GONE else View.VISIBLE
            }else{
                val message = getFailureMsg(response, bean)
                pullView.loadError(isRefresh)
                this.keyword = keyword
                tvHint.text = message
                tvHint.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.loading_failure, 0, 0)
                // On failure the hint shows the error message with a failure icon. A failed
                // refresh also shows the empty layout.
                if (isRefresh) emptyLayout.visibility = View.VISIBLE
                showToast(message)
            }
        }
        // Both branches call the same endpoint with the same callback. They differ only in whether
        // a loading dialog is shown.
        if (dialogEnable){
            dialogJsonHttp(true, ApiUrl.NewHouseGuestById(), params, onSuccess)
        }else{
            jsonHttp(ApiUrl.NewHouseGuestById(), params, onSuccess)
        }
    }
}
