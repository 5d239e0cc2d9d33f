/*
 * Loads and shows a paged list of guest records, filtered by a status picked from a drop-down and
 * by a search keyword. Three things call loadData: the pull view's refresh and load-more, the
 * keyboard search action, and a new choice in the drop-down. loadData builds a JSON body and sends
 * it, and its callback fills the adapter, ends the pull state and sets the hint and empty views.
 * The fields isLoading, isSuccess and keyword are shared across these paths. initViews must run
 * before any load, because loadData reads the lateinit adapter and drop-down.
 */
package com.dalvolix.broker.estate.fragment

import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.GuestListAdapter
import com.dalvolix.broker.adapter.PopSortAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.NewHouseGuestBean
import com.dalvolix.broker.estate.dialog.SingleSelectPop
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.ui.ReportedUI
import com.dalvolix.broker.estate.view.HomeTabButton
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.fm_estate_guest.*

class EstateGuestFm : TitleFm() {

    // Set true after the first successful load and never cleared in this class, so onSelect loads
    // automatically only until one request has succeeded.
    private var isSuccess = false
    // Set at the start of loadData and cleared first thing in its callback; onSelect skips loading
    // while this is true so a tab reselect cannot start a second request.
    private var isLoading = false
    // The keyword of the last request that came back, stored on success and on failure; pull loads
    // and filter changes reuse it rather than the current search box text.
    private var keyword: String = ""
    private lateinit var singleSelectPop: SingleSelectPop<PopSortAdapter.Filter>
    private lateinit var adapter: GuestListAdapter

    override val layout: Int = R.layout.fm_estate_guest

    // The first page is loaded with the progress dialog, keeping whatever keyword is already
    // stored.
    override fun onSelect(index: Int, button: HomeTabButton?) {
        if (!isLoading && !isSuccess) loadData(dialogEnable = true, isRefresh = true, page = 1, keyword = keyword)
    }

    override fun initViews() {
        super.initViews()
        showBack(true, 0)
        showTitle(true,"全部")
        showRightText(true,"报备客户")
        titleText?.setBackgroundResource(R.drawable.ripple_round)
        titleText?.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.icon_index_white,0)

        pullView.setPullEnable(true, true)
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                // The page number comes from the pull view; these loads show no dialog.
                loadData(dialogEnable = false, isRefresh = isRefresh, page = page, keyword = keyword)
            }
        })

        etSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action triggers a load; returning false leaves the event
                // unconsumed for the default editor handling.
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        loadData(dialogEnable = true,
                                isRefresh = true,
                                page = 1,
                                keyword = etSearch.text.toString())
                    }
                }
                return false
            }
        })

        singleSelectPop = SingleSelectPop(context!!, titleText as View)
        // Each filter's value is sent as the status field of the request; the first entry's value
        // is the same empty string loadData sends when nothing is selected.
        singleSelectPop.setAdapter(PopSortAdapter(context!!, mutableListOf(
                PopSortAdapter.Filter(adapterName = "全部", value = ""),
                PopSortAdapter.Filter(adapterName = "已报备", value = "10"),
                PopSortAdapter.Filter(adapterName = "已审核", value = "20"),
                PopSortAdapter.Filter(adapterName = "已带看", value = "30"),
                PopSortAdapter.Filter(adapterName = "已认购", value = "40"),
                PopSortAdapter.Filter(adapterName = "已签约", value = "50"),
                PopSortAdapter.Filter(adapterName = "已结佣", value = "60"),
                PopSortAdapter.Filter(adapterName = "已退佣", value = "70"),
                PopSortAdapter.Filter(adapterName = "撤销", value = "0"),
                PopSortAdapter.Filter(adapterName = "无效", value = "5"),
                PopSortAdapter.Filter(adapterName = "报备过期", value = "6")
        ), object : PopSortAdapter.DataHelper<PopSortAdapter.Filter> {

            override fun getSelectData(t: PopSortAdapter.Filter): PopSortAdapter.Filter? {
                return t
            }

            override fun getAdapterName(t: PopSortAdapter.Filter): String {
                return t.adapterName
            }

            // Closes the pop-up and puts the chosen name in the title; a reload of page 1 with the
            // stored keyword happens only when reSelect is true.
            override fun itemClick(reSelect: Boolean) {
                singleSelectPop.dismiss()
                requireView().findViewById<TextView>(R.id.titleText)?.apply {
                    text = singleSelectPop.selectFilter?.adapterName
                }
                if (reSelect) {
                    loadData(true, true, 1, keyword)
                }
            }
        }))
        // Caps the list height at 350 dp, converted to pixels for this screen.
        singleSelectPop.setRecyclerMaxHeight(DisplayUtil.dp2px(context!!, 350f))

        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(context)
        pullView.swipeRecyclerView.addItemDecoration(DefaultItemDecoration(context!!))
        LayoutInflater.from(this.context).inflate(R.layout.layout_empty, requireView().findViewById(R.id.pullView), false)
        adapter = GuestListAdapter(context!!)
        requireView().findViewById<PullRecyclerView>(R.id.pullView).adapter = adapter
        requireView().findViewById<TextView>(R.id.titleText)?.apply {
            setMultipleClick {
                // On API 24 the drop-down is positioned below the title bar explicitly
                if (Build.VERSION.SDK_INT == 24) {
                    // The y position is the title layout's top on screen plus its height, so the
                    // pop-up starts at its bottom edge; for a top of 72 and a height of 144 it is
                    // shown at y = 216.
                    val location = intArrayOf(0, 0)
                    titleLayout.getLocationOnScreen(location)
                    singleSelectPop.showAtLocation(titleLayout, 0, 0,
                            location[1] + titleLayout.height)
                } else {
                    singleSelectPop.showAsDropDown(titleLayout)
                }
            }
        }
    }

    override fun rightClick(v: View) {
        context!!.openUI(ReportedUI::class.java)
    }

    private fun loadData(dialogEnable: Boolean, isRefresh: Boolean, page: Int, keyword: String = "") {
        isLoading = true
        // Loads with the dialog first clear the list, so stale rows are not shown while the
        // request runs.
        if (dialogEnable) adapter.resetNotify(null)
        val obj = JsonObject()
        obj.addProperty("key", keyword)
        obj.addProperty("status", singleSelectPop.selectFilter?.value ?: "")
        obj.addProperty("page", page)
        obj.addProperty("pageSize", 10)
        // Runs once per request with the success flag and the raw response text; the bean is
        // parsed before the check, so a parse that yields null goes to the failure branch.
        val callback: (Boolean, String) -> Unit = { isOk: Boolean, result: String ->
            isLoading = false
            val bean = JsonUtil.getBean<NewHouseGuestBean>(result, NewHouseGuestBean::class.java)
            if (isOk && bean != null && bean.httpCheck()){

                isSuccess = true
                this.keyword = keyword
                // A refresh replaces the rows; a load-more appends.
                if (isRefresh) adapter.resetNotify(bean.data?.items) else adapter.addNotify(bean.data?.items)
                // More pages are offered only when this page had items and hasNext(page) is true;
                // an empty page 3 stops paging whatever hasNext returns.
                val hasMore = (bean.data?.items?.size ?: 0) != 0 && bean.data?.hasNext(page) == true
                requireView().findViewById<PullRecyclerView>(R.id.pullView).loadFinish(isRefresh, hasMore)
                requireView().findViewById<TextView>(R.id.tvHint).text = ""
                var size = bean.data?.items?.size ?: 0
                // One empty-state image is used when there is no keyword and another for an empty
                // search result.
                if (keyword.isEmpty()) requireView().findViewById<TextView>(R.id.tvHint)
                        .setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bg_clients_empty, 0, 0) else requireView().findViewById<TextView>(R.id.tvHint).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bg_search_clients_empty, 0, 0)
                // The empty layout is toggled only on refresh, so a load-more that returns nothing
                // keeps the rows already shown.
                if (isRefresh){
                    requireView().findViewById<View>(R.id.emptyLayout).visibility =  if (size != 0) View.GONE else View.VISIBLE
                }
            } else {
                // The hint text is set only for dialog loads, but the toast is shown for every
                // failure.
                val msg = context!!.getFailureMsg(result, bean)
                if (dialogEnable) requireView().findViewById<TextView>(R.id.tvHint).text = msg
                this.keyword = keyword
                requireView().findViewById<PullRecyclerView>(R.id.pullView).loadError(isRefresh)
                requireView().findViewById<TextView>(R.id.tvHint)
                        .setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.loading_failure, 0, 0)
                // On failure the empty view is shown only for a refresh, so a failed load-more keeps the rows.
                if (isRefresh) requireView().findViewById<View>(R.id.emptyLayout).visibility = View.VISIBLE
                context!!.showToast(msg)
            }
        }
        // Dialog loads go through dialogJsonHttp; pull loads use jsonHttp with the same URL, body
        // and callback.
        if (dialogEnable)
            context!!.dialogJsonHttp(true, ApiUrl.NewHouseGuest(), obj, callback)
        else context!!.jsonHttp(ApiUrl.NewHouseGuest(), obj, callback)
    }

}
