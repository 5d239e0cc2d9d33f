/*
 * Shows a paged list of houses for sale or for rent, driven by a filter bar, a sort menu and a
 * search screen. Every reload funnels through loadData, which builds one JSON request from the
 * search key, the tower ids, each filter panel's selection and the chosen sort value. The result
 * either replaces or extends the adapter. setType must be called before initViews runs, because
 * the sale type and the FilterMore panel are read there. Two RxBus subscriptions trigger a pull
 * refresh and are disposed in onDestroy.
 */
package com.dalvolix.broker.estate.fragment

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import com.melvovel.utils.RxBus
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.EstateManagerAdapter
import com.dalvolix.broker.adapter.SortAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.AreaBean
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.estate.bean.HouseBean
import com.dalvolix.broker.estate.bean.TowerBean
import com.dalvolix.broker.estate.dialog.MenuDialog
import com.dalvolix.broker.estate.extends_.FilterBase
import com.dalvolix.broker.estate.extends_.FilterResultListener
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.ui.EstateManagerUI
import com.dalvolix.broker.estate.ui.EstateSearchUi
import com.dalvolix.broker.estate.view.FilterBaseView
import com.dalvolix.broker.estate.view.FilterMore
import com.dalvolix.broker.estate.view.HomeTabButton
import com.dalvolix.broker.model.event.ECollectOldHouseSuccess
import com.dalvolix.broker.model.event.ESubmitNewHouseSuccess
import com.dalvolix.broker.utils.JsonUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fm_estate_manager.*
import java.util.HashMap

class HouseListFm: BaseFm() {

    override val layout: Int = R.layout.fm_estate_manager
    private lateinit var adapter: EstateManagerAdapter

    /**
     * Subscription for the new-house-submitted event, created in initViews.
     */
    private lateinit var dispose: Disposable

    /**
     * Subscription for the old-house-collected event; both of these must exist before onDestroy
     * runs.
     */
    private lateinit var dispose1: Disposable

    /**
     * Raw tower JSON returned by the search screen; it is passed back to that screen so the
     * selection can be restored.
     */
    private var buildingIdBean: String? = null
    /**
     * Comma-joined tower ids parsed from buildingIdBean; sent as buildingId only when FilterMore
     * has no towerId of its own.
     */
    private var buildingId: String? = null

    private var saleType: String = "1"//出售 1 出租 2
    private lateinit var sortAdapter: SortAdapter
    private lateinit var sortDialog: MenuDialog
    private var filterMore: FilterMore? = null
    /**
     * Becomes true after the first successful response and never resets, so onSelect loads only
     * until one request has succeeded.
     */
    private var isSuccess: Boolean = false


    private val REQUEST_NUM = 104

    /**
     * Returns the fragment itself so creation and configuration can be chained; filterMore is
     * force-unwrapped later, so this must come before initViews.
     */
    fun setType(saleType: String, filterMore: FilterMore): BaseFm {
        this.filterMore = filterMore
        this.saleType = saleType
        return this
    }

    override fun onSelect(index: Int, button: HomeTabButton?) {
        if (!isSuccess) {
            loadData(true, true, 1)
        }
    }

    /**
     * Builds the sort dialog first, because the SortAdapter it creates is read by loadData and may
     * be reached from a refresh.
     */
    override fun initViews() {
        initSortDialog()//排序
        if (saleType == "2") {//出租
            tvFilterPrice.text = "租金"
            tvFilterPrice.hint = "租金"
        }
        pullView.setPullEnable(true, true)
        // The context!! calls assume the fragment is attached while its views are set up.
        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(context!!)
        pullView.swipeRecyclerView.addItemDecoration(DefaultItemDecoration(context!!))
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                // Pull gestures load without the dialog and keep existing rows until the response
                // arrives.
                loadData(false, isRefresh, page)
            }
        })
        adapter = EstateManagerAdapter(context!!, saleType)
        pullView.setAdapter(adapter)

        // The hosting activity is assumed to be EstateManagerUI, and its area and filter data must
        // already be loaded.
        var ui = context as EstateManagerUI
        btnSort.setMultipleClick {
            sortDialog.show()
        }
        initFilter(ui.area!!, ui.filters!!, filterMore!!)
        dispose = RxBus.get().toFlowable(ESubmitNewHouseSuccess::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ESubmitNewHouseSuccess> {
                    override fun accept(t: ESubmitNewHouseSuccess) {
                        pullView?.pullRefreshing()
                    }
                })
        dispose1 = RxBus.get().toFlowable(ECollectOldHouseSuccess::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ECollectOldHouseSuccess> {
                    override fun accept(t: ECollectOldHouseSuccess) {
                        pullView?.pullRefreshing()
                    }
                })


        btnSearch.setMultipleClick {
            // The visible search key is kept in contentDescription, not in text, because text also
            // holds the placeholder; an empty or null description starts the search with no key.
            EstateSearchUi.startUI(context!!, if (tvSearch.contentDescription == null || tvSearch.contentDescription.length == 0) null else tvSearch.contentDescription.toString(), buildingIdBean, REQUEST_NUM)
        }
    }

    /*处理排序*/
    private fun initSortDialog() {
        sortDialog = MenuDialog(context!!)
        // The callback closes the dialog on any pick, but reloads page 1 only when the selection
        // actually changed.
        sortAdapter = SortAdapter(context!!, { isChanged ->
            sortDialog.dismiss()
            if (isChanged) {
                loadData(true, true, 1)

            }
        })
        // Each entry pairs a label with the sortBy code sent to the server; an empty code means
        // the default order.
        sortAdapter.resetNotify(mutableListOf(
                FilterBean.Filter("默认排序", ""),
                FilterBean.Filter("跟进时间由近到远", "1"),
                FilterBean.Filter("跟进时间由远到近", "2"),
                FilterBean.Filter(if (saleType == "1") "房源售价由低到高" else "房源租金由低到高", "3"),
                FilterBean.Filter(if (saleType == "1") "房源售价由高到低" else "房源租金由高到低", "4"),
                FilterBean.Filter("房源面积由小到大", "5"),
                FilterBean.Filter("房源面积由大到小", "6")
        ))
        sortDialog.setMenus(sortAdapter)
    }

    /**
     * Each button opens its panel only when that panel has data, and all four panels report back
     * through the same selectListener.
     */
    private fun initFilter(area: List<AreaBean.Area>,
                           filters: HashMap<String, FilterData>,
                           filterMore: FilterMore) {
        btnFilterArea.setMultipleClick {
            if (filterArea.hasFilterData) {
                filterShow(filterArea, btnFilterArea)
            }
        }
        btnFilterPrice.setMultipleClick {
            if (filterPrice.hasFilterData) {
                filterShow(filterPrice, btnFilterPrice)
            }
        }
        btnFilterSize.setMultipleClick {
            if (filterSize.hasFilterData) {
                filterShow(filterSize, btnFilterSize)
            }
        }
        btnFilterMore.setMultipleClick {
            if (filterMore.hasFilterData) {
                filterShow(filterMore, btnFilterMore)
            }
        }

        filterArea.setFilterData(area)
        if (saleType == "1") {
            // Price options come from a different key for sale and for rent, each with its own
            // unit suffix; a missing key passes null.
            filterPrice.setFilterData(filters["HouseSaleAmount"]?.filters, "万")

        } else {
            filterPrice.setFilterData(filters["HouseRentAmount"]?.filters, "元")

        }
        filterSize.setFilterData(filters["HouseArea"]?.filters)
        filterMore.setFilterData(filters, saleType, true)

        filterArea.setFilterResultListener(selectListener)
        filterPrice.setFilterResultListener(selectListener)
        filterSize.setFilterResultListener(selectListener)
        filterMore.setFilterResultListener(selectListener)
    }

    /**
     * Called when a panel closes; the panel is matched by identity to update its own button and
     * label.
     */
    private val selectListener = object : FilterResultListener {

        override fun dismiss(filterView: FilterBase, selectDataChange: Boolean) {
            // 更新筛选按钮文字
            if (filterView == filterArea) {
                val selectData = filterArea.getSelectData()
                // A null selection clears the button's selected state and blanks its label.
                btnFilterArea.isSelected = selectData != null
                tvFilterArea.text = selectData

            } else if (filterView == filterPrice) {
                val selectData = filterPrice.getSelectData()
                btnFilterPrice.isSelected = selectData != null
                tvFilterPrice.text = selectData
            } else if (filterView == filterSize) {
                val selectData = filterSize.getSelectData()
                btnFilterSize.isSelected = selectData != null
                tvFilterSize.text = selectData
            } else if (filterView == filterMore) {
                val selectData = filterMore!!.getSelectData()
                btnFilterMore.isSelected = selectData != null
                tvFilterMore.text = selectData
            }
            // 选择变更时重新刷新数据
            if (selectDataChange) {
                // Any changed selection restarts from page 1 with the loading dialog.
                loadData(true, true, 1)
            }

        }
    }

    /**
     * 筛选框展开或正在动画时将其收起，返回是否已处理该触摸。
     */
    fun onsideTouch(): Boolean {
        // Only the area, price and size panels are checked and closed here; the return value tells
        // the caller whether the touch was consumed.
        if (filterArea.isShow || filterPrice.isShow || filterSize.isShow ||
                filterArea.animLoading || filterPrice.animLoading || filterSize.animLoading) {
            filterArea.dismiss()
            filterPrice.dismiss()
            filterSize.dismiss()
            return true
        }
        return false
    }


    /**
     * Ignores taps while any panel is animating, so two panels can't open or close at once.
     */
    private fun filterShow(filterBase: FilterBaseView, filterBtn: View) {
        if (filterArea.animLoading || filterPrice.animLoading ||
                filterSize.animLoading || filterMore!!.animLoading) {
            return
        }
        // Tapping the button of an open panel closes it; otherwise the panel opens and the other
        // three simple panels are closed.
        if (filterBase.isShow) {
            filterBase.dismiss()
        } else {
            filterBase.show()
            filterBtn.isSelected = true
            if (filterArea != filterBase) {
                filterArea.dismiss(false)
            }
            if (filterPrice != filterBase) {
                filterPrice.dismiss(false)
            }
            if (filterSize != filterBase) {
                filterSize.dismiss(false)
            }
        }
    }

    /**
     * dialogEnable marks a user-triggered reload: it clears the list at once and uses the dialog
     * request; pull loads use the plain request.
     */
    private fun loadData(dialogEnable: Boolean, isRefresh: Boolean, page: Int) {
        if (dialogEnable) {
            adapter!!.resetNotify(null)
        }
        val json = JsonObject()
        json.addProperty("page", page)
        json.addProperty("saleType", saleType)//出售saleType=1 出租=2
        json.addProperty("pageSize", 10)
        // The key is sent only when a search result has been chosen; clearing the search nulls
        // contentDescription, so the field is left out.
        if (tvSearch.contentDescription != null) {

            json.addProperty("key", tvSearch.contentDescription.toString())
        }

        // A tower picked in FilterMore takes priority over the towers that came from the search
        // screen.
        if (filterMore!!.towerId.isNullOrEmpty()) {
            json.addProperty("buildingId", buildingId)//楼栋id
        } else {
            json.addProperty("buildingId", filterMore!!.towerId)//楼栋id
        }
        json.addProperty("buildingStage", filterMore!!.period)//期数
        json.addProperty("buildingNum", filterMore!!.building)//楼号
        json.addProperty("unitNum", filterMore!!.unit)//单元号

        json.addProperty("areaId", filterArea.getStoreCircleId())
        //售价
        json.addProperty("totalPrice", filterPrice.getTotalPrice())
        // Fields sent as empty strings are still included so the request always carries the same
        // set of keys.
        json.addProperty("unitPrice", "")
        json.addProperty("houseArea", filterSize.getSelectDataValue())
        json.addProperty("region", filterMore!!.range)
        json.addProperty("rentTime", filterMore!!.time)//出租时间
        json.addProperty("useType", filterMore!!.useType)//房源类型
        json.addProperty("faceTo", filterMore!!.faceTo)//朝向
        json.addProperty("decorate", filterMore!!.decoration)//装修情况
        json.addProperty("floorNum", filterMore!!.floor)//楼层
        json.addProperty("floorCount", "")
        json.addProperty("roomCount", filterMore!!.roomType)//户型
        json.addProperty("status", filterMore!!.status)//房源状态
        json.addProperty("collectStatus", filterMore!!.collect)//归集状态
        json.addProperty("sortBy", sortAdapter.selectFilter?.value ?: "")

        // Local function passed by reference as the HTTP callback; it closes over isRefresh and
        // page, and because it has no receiver, this.isSuccess refers to the fragment's field.
        fun client(isSuccess: Boolean, result: String) {
            var bean: HouseBean? = JsonUtil.getBean(result, HouseBean::class.java)
            // A response counts as a success only when the transport succeeded, the JSON parsed,
            // httpCheck passed and data is present.
            if (isSuccess && bean != null && bean.httpCheck() && bean.data != null) {
                this.isSuccess = true
                bean.data?.format()
                if (isRefresh) {
                    adapter!!.resetNotify(bean.data?.items)
                } else {
                    adapter!!.addNotify(bean.data?.items)
                }
                // hasNext(page) decides whether more pages can be pulled; a missing result counts
                // as the last page.
                pullView.loadFinish(isRefresh, bean.data?.hasNext(page) ?: false)
                tvHint.text = ""
                tvHint.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bg_house_rent_empty, 0, 0)
                if (isRefresh) {
                    // The empty view is shown only on a refresh that returned no items; appended
                    // pages never change it.
                    emptyLayout.visibility = if (bean.data?.items?.size ?: 0 == 0) View.VISIBLE else View.GONE
                }


            } else {
                // On failure, the failure icon is set; on refresh the empty view stays visible
                // behind it, and a toast is built from the raw result and the parsed bean.
                pullView.loadError(isRefresh)
                tvHint.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.loading_failure, 0, 0)
                if (isRefresh) emptyLayout.visibility=View.VISIBLE
                context!!.showFailureToast(result, bean)
            }
        }
        if (dialogEnable)
            context!!.dialogJsonHttp(true, ApiUrl.HouseList(), json, ::client)
        else
            context!!.jsonHttp(ApiUrl.HouseList(), json, ::client)
    }

    /**
     * Both subscriptions are assumed to exist, because initViews has already run.
     */
    override fun onDestroy() {
        super.onDestroy()
        dispose.dispose()
        dispose1.dispose()
    }

    /**
     * Forwarded by the host activity, since results from the search screen are handled here.
     */
    fun onfmActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 搜索页返回
        if ((requestCode == REQUEST_NUM) && resultCode == Activity.RESULT_OK) {
            // An empty id resets the field to the placeholder and drops the search key.
            if (data?.getStringExtra(AppConfig.Id).isNullOrEmpty()) {
                tvSearch.text = "搜索楼盘或房源编号"
                tvSearch.contentDescription = null
            } else {
                tvSearch.text = data?.getStringExtra(AppConfig.Id).toString()
                tvSearch.contentDescription = data?.getStringExtra(AppConfig.Id)
            }
            // No tower JSON clears both values, so loadData falls back to the FilterMore tower or
            // an empty buildingId.
            if (data?.getStringExtra(AppConfig.Ids).isNullOrEmpty()) {
                buildingIdBean = null
                buildingId =""
            } else {
                buildingId =""
                buildingIdBean = data?.getStringExtra(AppConfig.Ids)
                // Ids are joined with commas and no trailing comma: for towers a, b and c, the
                // loop appends "a,", then "b,", then "c", giving "a,b,c".
                var bean: TowerBean = JsonUtil.getBean(data?.getStringExtra(AppConfig.Ids)!!, TowerBean::class.java) !!
                bean.data!!.items !!.forEachIndexed { index, tower ->
                    buildingId += if (bean.data!!.items !!.size == index + 1) tower.id else (tower.id + ",")
                }

            }
            Log.e("测试", buildingId)
            // The pull refresh reloads the list with the new key and tower ids.
            pullView?.pullRefreshing()
        }
    }


}
