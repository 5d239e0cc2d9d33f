/*
 * Shows a paged list of clients in a pull-to-refresh list, narrowed by area, price, size and a
 * "more" filter panel plus a building search. The host must call setType before the views are
 * built; initViews then wires the filter panels and reads the area and filter data from the
 * hosting ClientManagerUI. Closing a filter updates its tab and, if the choice changed, triggers a
 * refresh. loadData turns the current filter state into one JSON request body and feeds the reply
 * into the adapter. The search screen's result comes back through onfmActivityResult, which stores
 * the chosen buildings and reloads.
 */
package com.dalvolix.broker.estate.fragment

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View

import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ClientManagerAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.AreaBean
import com.dalvolix.broker.estate.bean.ClientBean
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.estate.bean.TowerBean
import com.dalvolix.broker.estate.extends_.FilterBase
import com.dalvolix.broker.estate.extends_.FilterResultListener
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.ui.ClientManagerUI
import com.dalvolix.broker.estate.ui.EstateSearchUi
import com.dalvolix.broker.estate.view.FilterBaseView
import com.dalvolix.broker.estate.view.HomeTabButton
import com.dalvolix.broker.estate.view.HousingStockFilterMore
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.fm_estate_manager.*

import java.util.HashMap

class ClientListFm : BaseFm() {
    override val layout: Int = R.layout.fm_estate_manager
    /**
     * Set only in setType. A value of "1" selects sale prices (wan units); any other value selects
     * rent prices (yuan units).
     */
    private lateinit var buyType: String
    private lateinit var adapter: ClientManagerAdapter
    private var isLoading = false
    /**
     * Turns true after the first good reply, so onSelect never reloads a list that has already
     * loaded once.
     */
    private var isSuccess = false
    /**
     * Request code used to start the search screen and to match its result in onfmActivityResult.
     */
    private val REQUEST_NUM: Int = 104
    /**
     * Raw TowerBean JSON from the search screen, kept so the next search opens with the same
     * buildings.
     */
    private var buildingIdBean: String? = null
    /**
     * Comma-joined ids parsed from buildingIdBean; sent only when the "more" panel has no towerId.
     */
    private var buildingId: String? = null
    private var filterMore: HousingStockFilterMore? = null

    /**
     * The first tab selection loads page 1 with a loading dialog; later selections do nothing
     * while a load is running or after one has succeeded.
     */
    override fun onSelect(index: Int, button: HomeTabButton?) {
        if (isLoading || isSuccess) return
        loadData(true, true, 1)
    }

    /**
     * Must run before initViews, because initViews reads the lateinit buyType and unwraps
     * filterMore with !!.
     */
    fun setType(saleType: String, filterMore: HousingStockFilterMore): BaseFm {
        this.filterMore = filterMore
        this.buyType = saleType
        return this
    }

    override fun initViews() {
        btnIndividual.visibility = View.GONE
        btnSort.visibility = View.GONE

        // The previous search text travels in contentDescription, not in the visible text, so it
        // is null when no search has been made.
        btnSearch.setMultipleClick {
            val value = if (tvSearch.contentDescription.isNullOrEmpty()) null else {
                tvSearch.contentDescription.toString()
            }
            EstateSearchUi.startUI(context, value, buildingIdBean, REQUEST_NUM)
        }

        // For rent listings, relabel the price tab with the rent caption.
        if (buyType == "2") {
            tvFilterPrice.text = "租金"
            tvFilterPrice.hint = "租金"
        }

        pullView.setPullEnable(true, true)
        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(context)
        pullView.swipeRecyclerView.addItemDecoration(
            DefaultItemDecoration(context)
                .footerLineEnable(false)
                .setDividerColor(R.color.windowBackground)
                .setDividerHeight(DisplayUtil.dp2px(context, 10f))
        )
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                loadData(false, isRefresh, page)
            }
        })

        // The unit label follows the same rule as the price filter: "1" gets the wan unit and
        // everything else gets yuan.
        adapter = ClientManagerAdapter(context, buyType, if (buyType == "1") "万元" else "元")
        pullView.adapter = adapter

        (context as ClientManagerUI).let {
            // The host activity must be a ClientManagerUI whose area and filters are already
            // loaded; otherwise the cast or the !! calls throw.
            initFilter(it.area!!, it.filters!!, filterMore!!)
        }
    }

    private fun initFilter(
        area: List<AreaBean.Area>,
        filters: HashMap<String, FilterData>,
        filterMore: HousingStockFilterMore
    ) {
        // A tab only opens its panel once that panel has data, so taps made before the data
        // arrives are ignored.
        btnFilterArea.setMultipleClick { if (filterArea.hasFilterData) filterShow(filterArea, btnFilterArea) }
        btnFilterPrice.setMultipleClick { if (filterPrice.hasFilterData) filterShow(filterPrice, btnFilterPrice) }
        btnFilterSize.setMultipleClick { if (filterSize.hasFilterData) filterShow(filterSize, btnFilterSize) }
        btnFilterMore.setMultipleClick { if (filterMore.hasFilterData) filterShow(filterMore, btnFilterMore) }

        filterArea.setFilterData(area)
        if (buyType == "1") {
            filterPrice.setFilterData(filters["HouseSaleAmount"]?.filters, "万")
        } else {
            filterPrice.setFilterData(filters["HouseRentAmount"]?.filters, "元")
        }
        filterSize.setFilterData(filters["HouseArea"]?.filters)
        filterMore.setFilterData(filters, buyType, false)

        filterArea.setFilterResultListener(selectListener)
        filterPrice.setFilterResultListener(selectListener)
        filterSize.setFilterResultListener(selectListener)
        filterMore.setFilterResultListener(selectListener)
    }

    /**
     * Shared by all four panels; the `when` matches the closing panel by equality, copies its
     * selection text onto its tab, and marks the tab selected only when there is a selection.
     */
    private val selectListener = object : FilterResultListener {
        override fun dismiss(filterView: FilterBase, selectDataChange: Boolean) {
            when (filterView) {
                filterArea -> {
                    val selectData = filterArea.getSelectData()
                    btnFilterArea.setSelected(selectData != null)
                    tvFilterArea.setText(selectData)
                }
                filterPrice -> {
                    val selectData = filterPrice.getSelectData()
                    btnFilterPrice.setSelected(selectData != null)
                    tvFilterPrice.setText(selectData)
                }
                filterSize -> {
                    val selectData = filterSize.getSelectData()
                    btnFilterSize.setSelected(selectData != null)
                    tvFilterSize.setText(selectData)
                }
                filterMore -> {
                    val selectData = filterMore!!.getSelectData()
                    btnFilterMore.setSelected(selectData != null)
                    tvFilterMore.setText(selectData)
                }
            }
            // Reloads only when the user actually changed the selection, so simply closing a panel
            // does not send a request.
            if (selectDataChange) pullView.pullRefreshing()
        }
    }

    /**
     * Meant for taps outside the panels. Returns true, after closing the area, price and size
     * panels, when any of them is open or still animating, so the caller can consume the touch.
     */
    fun onsideTouch(): Boolean {
        if (filterArea.isShow || filterPrice.isShow || filterSize.isShow || filterArea.animLoading || filterPrice.animLoading || filterSize.animLoading) {
            filterArea.dismiss()
            filterPrice.dismiss()
            filterSize.dismiss()
            return true
        }
        return false
    }

    private fun filterShow(filterBase: FilterBaseView, filterBtn: View) {
        // Taps are ignored while any panel is animating, so a panel cannot open halfway through
        // another one closing.
        if (filterArea.animLoading || filterPrice.animLoading || filterSize.animLoading || filterMore!!.animLoading) return
        if (filterBase.isShow) filterBase.dismiss() else {
            filterBase.show()
            filterBtn.isSelected = true
            // Opening one panel closes the other three, so at most one of them is shown at a time.
            if (filterArea != filterBase) filterArea.dismiss(false)
            if (filterPrice != filterBase) filterPrice.dismiss(false)
            if (filterSize != filterBase) filterSize.dismiss(false)
        }
    }

    private fun loadData(dialogEnable: Boolean, isRefresh: Boolean, page: Int) {
        isLoading = true
        // With the dialog on (first load from onSelect), the list is cleared first, so old rows
        // are not shown under the new filters.
        if (dialogEnable) adapter.resetNotify(null)

        val json = JsonObject()
        json.addProperty("page", page)
        json.addProperty("pageSize", 10)
        json.addProperty("buyType", buyType)
        json.addProperty("key", filterMore!!.towerName)
        json.addProperty("key", filterMore!!.houseNumber)
        // A tower picked in the "more" panel wins over the ids from the search screen.
        if (filterMore!!.towerId.isNullOrEmpty()) {
            json.addProperty("buildingId", buildingId)
        } else json.addProperty("buildingId", filterMore!!.towerId)
        json.addProperty("buildingStage", filterMore!!.period)
        json.addProperty("buildingNum", filterMore!!.building)
        json.addProperty("unitNum", filterMore!!.unit)
        json.addProperty("areaId", filterArea.selectAreaId)
        json.addProperty("centerAreaId", filterArea.storeCircleId)
        json.addProperty("price", filterPrice.getTotalPrice())
        json.addProperty("houseArea", filterSize.getSelectDataValue())
        json.addProperty("region", filterMore!!.range)
        json.addProperty("rentTime", filterMore!!.time)
        json.addProperty("useType", filterMore!!.useType)
        json.addProperty("needTime", filterMore!!.time)
        json.addProperty("faceTo", filterMore!!.faceTo)
        json.addProperty("decorate", filterMore!!.decoration)
        json.addProperty("floorNum", filterMore!!.floor)
        json.addProperty("roomCount", filterMore!!.roomType)
        json.addProperty("status",filterMore!!.status)

        // A reply counts as failed if the call itself failed, the body does not parse, httpCheck
        // rejects it, or data is null.
        val function: (Boolean, String) -> Unit = { z: Boolean, result: String ->
            isLoading = false
            val bean = JsonUtil.getBean(result, ClientBean::class.java)
            if (!z || bean == null || !bean.httpCheck() || bean.data == null) {
                pullView.loadError(isRefresh)
                tvHint.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.loading_failure, 0, 0)
                if (isRefresh) emptyLayout.visibility = View.VISIBLE
                context.showFailureToast(result, bean)
            } else {
                // On success, a refresh replaces the rows and a later page appends them.
                // hasNext(page) decides whether to load more, and the empty view appears only when
                // a refresh returns zero items.
                isSuccess = true
                if (isRefresh) adapter.resetNotify(bean.data?.items) else adapter.addNotify(bean.data?.items)
                pullView.loadFinish(isRefresh, bean.data?.let { it.hasNext(page) } ?: false)
                tvHint.text = ""
                tvHint.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bg_house_buy_empty, 0, 0)
                if (isRefresh) emptyLayout.visibility = if ((bean.data?.items?.size ?: 0) == 0) View.VISIBLE else View.GONE
            }
        }
        // Both branches share one callback; the only difference is whether a blocking dialog is
        // shown during the call.
        if (dialogEnable) context.dialogJsonHttp(true, ApiUrl.ClientList(), json, function)
        else context.jsonHttp(ApiUrl.ClientList(), json, function)
    }

    /**
     * Must be forwarded by the host, since the search screen is started with the host activity's
     * context rather than this fragment's.
     */
    fun onfmActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_NUM -> {
                // Results other than OK leave the search text and the building filter as they are.
                if (resultCode != Activity.RESULT_OK) return
                //搜索楼盘回调
                if (data?.getStringExtra(AppConfig.Id).isNullOrEmpty()) {
                    tvSearch.text = "搜索楼盘或房源编号"
                    tvSearch.contentDescription = null
                } else {
                    tvSearch.text = "${data?.getStringExtra(AppConfig.Id)}"
                    tvSearch.contentDescription = data?.getStringExtra(AppConfig.Id)
                }

                // No Ids extra clears the building filter, so the next request sends an empty
                // buildingId.
                if (data?.getStringExtra(AppConfig.Ids).isNullOrEmpty()) {
                    buildingIdBean = null
                    buildingId = ""
                } else {
                    buildingId = ""
                    buildingIdBean = data?.getStringExtra(AppConfig.Ids)
                    val bean = JsonUtil.getBean(data?.getStringExtra(AppConfig.Ids)!!, TowerBean::class.java)
                    // Joins the tower ids with commas and no trailing comma. For ids 7, 9 and 12
                    // the steps are "7,", then "7,9,", then "7,9,12" on the last item.
                    bean!!.data!!.items!!.forEachIndexed { index, tower ->
                        buildingId = if (bean.data!!.items!!.size == index + 1) {
                            buildingId + "${tower.id}"
                        } else {
                            buildingId + "${tower.id},"
                        }
                    }
                }
                Log.e("测试", buildingId)
                // Safe-call, so a result that arrives after the view is gone does not throw here.
                pullView?.pullRefreshing()
            }
        }
    }
}
