/*
 * Shows a paged list of houses for sale (saleType "1") or rent ("2"), narrowed by area, price,
 * size and "more" filter panels plus a sort menu. Every filter change, sort pick, pull gesture or
 * RxBus event ends in loadData, which builds a JSON body from the filters and sort value, posts it
 * to ApiUrl.HouseList and fills or appends to the adapter. setType must run before initViews,
 * because saleType is lateinit and filterMore is read with !!. The isSuccess flag stops tab
 * re-selection from reloading once a load has succeeded.
 */
package com.dalvolix.broker.estate.live.fragment

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.melvovel.utils.RxBus
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.EstateManagerAdapter
import com.dalvolix.broker.adapter.SortAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.AreaBean
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.estate.bean.HouseBean
import com.dalvolix.broker.estate.dialog.MenuDialog
import com.dalvolix.broker.estate.extends_.FilterBase
import com.dalvolix.broker.estate.extends_.FilterResultListener
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.fragment.BaseFm
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.live.ui.EstateLiveCheckHouseUI
import com.dalvolix.broker.estate.view.FilterBaseView
import com.dalvolix.broker.estate.view.FilterMore
import com.dalvolix.broker.estate.view.HomeTabButton
import com.dalvolix.broker.model.event.ECollectOldHouseSuccess
import com.dalvolix.broker.model.event.ESubmitNewHouseSuccess
import com.dalvolix.broker.utils.JsonUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.HashMap

import kotlinx.android.synthetic.main.fm_estate_check_house.view.*

class HouseCheckListFm : BaseFm() {
    override val layout = R.layout.fm_estate_check_house
    // Subscription to ESubmitNewHouseSuccess and, below, ECollectOldHouseSuccess; both are created
    // in initViews and disposed in onDestroy, so onDestroy relies on initViews having run.
    private lateinit var dispose: Disposable
    private lateinit var dispose1: Disposable
    private lateinit var adapter: EstateManagerAdapter
    // Compared against "1" (sale) and "2" (rent) throughout; reading it before setType throws,
    // since it is lateinit.
    private lateinit var saleType: String
    private lateinit var sortDialog: MenuDialog
    private lateinit var sortAdapter: SortAdapter
    // Shared "more" filter panel supplied by setType; it provides most request parameters and is
    // dereferenced with !!, so it must be set before views are built.
    private var filterMore: FilterMore? = null
    // Set true after the first successful response, and never reset here.
    private var isSuccess = false

    /**
     * 筛选回调接口
     */
    private val selectListener: FilterResultListener = object : FilterResultListener {
        // Dispatches by identity on the panel that closed: its button is marked selected when
        // getSelectData() is non-null, and its label takes that text.
        override fun dismiss(filterView: FilterBase, selectDataChange: Boolean) {
            if (filterView == view.filterArea) {
                val selectData = view.filterArea.getSelectData()
                view.btnFilterArea.isSelected = selectData != null
                view.tvFilterArea.text = selectData
            } else if (filterView == view.filterPrice) {
                val selectData = view.filterPrice.getSelectData()
                view.btnFilterPrice.isSelected = selectData != null
                view.tvFilterPrice.text = selectData
            } else if (filterView == view.filterSize) {
                val selectData = view.filterSize.getSelectData()
                view.btnFilterSize.isSelected = selectData != null
                view.tvFilterSize.text = selectData
            } else if (filterView == filterMore) {
                //更多筛选
                val selectData = filterMore!!.getSelectData()
                view.btnFilterMore.isSelected = selectData != null
                view.tvFilterMore.text = selectData
            }
            // Closing a panel without changing it only refreshes its label; a change reloads from
            // page 1 with a cleared list.
            if (selectDataChange) {
                loadData(dialogEnable = true, isRefresh = true, page = 1)
            }
        }
    }

    // Returns this so the call can be chained when the fragment is created.
    fun setType(saleType: String, filterMore: FilterMore): BaseFm {
        this.filterMore = filterMore
        this.saleType = saleType
        return this
    }

    // Ignores index and button; before any load has succeeded it fetches page 1, and afterwards
    // re-selecting the tab keeps the current list.
    override fun onSelect(index: Int, button: HomeTabButton?) {
        if (!isSuccess) {
            loadData(dialogEnable = true, isRefresh = true, page = 1)
        }
    }


    override fun initViews() {

        // Runs first because the sort labels depend on saleType and loadData reads
        // sortAdapter.selectFilter.
        initSortDialog()

        // Rent mode relabels the price filter as rent.
        if (saleType == "2") {
            view.tvFilterPrice.text = "租金"
            view.tvFilterPrice.hint = "租金"
        }

        view.pullView.setPullEnable(true, true)
        view.pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(context)
        view.pullView.swipeRecyclerView.addItemDecoration(DefaultItemDecoration(context))

        // Pull-to-refresh and load-more both arrive here with no clearing of the list; isPull true
        // makes loadData replace the list rather than append.
        view.pullView.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isPull: Boolean, pageNum: Int) {
                loadData(dialogEnable = false, isRefresh = isPull, page = pageNum)
            }
        })

        adapter = EstateManagerAdapter(context, saleType)

        view.pullView.setAdapter(adapter)

        (context as EstateLiveCheckHouseUI).let {
            initFilter(it.area!!, it.filters!!, filterMore!!)
        }

        /**
         * 录入新房源成功后更新数据
         */
        dispose = RxBus.get().toFlowable(ESubmitNewHouseSuccess::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view.pullView?.pullRefreshing() }
        /**
         * 登记二手房成功后更新数据
         */
        dispose1 = RxBus.get().toFlowable(ECollectOldHouseSuccess::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { view.pullView?.pullRefreshing() }
    }

    private fun initSortDialog() {
        sortDialog = MenuDialog(context)
        // The dialog closes on every pick, but the list reloads from page 1 only when isCheck is
        // true.
        sortAdapter = SortAdapter(context) { isCheck ->
            sortDialog.dismiss()
            if (isCheck) {
                loadData(dialogEnable = true, isRefresh = true, page = 1)
            }
        }
        // Values "" to "6" are sent as sortBy; items 3 and 4 use sale-price wording when saleType
        // is "1", rent wording otherwise.
        sortAdapter.resetNotify(
                mutableListOf(
                        FilterBean.Filter("默认排序", ""),
                        FilterBean.Filter("跟进时间由近到远", "1"),
                        FilterBean.Filter("跟进时间由远到近", "2"),
                        FilterBean.Filter((if (saleType == "1") "房源售价由低到高" else "房源租金由低到高"), "3"),
                        FilterBean.Filter((if (saleType == "1") "房源售价由高到低" else "房源租金由高到低"), "4"),
                        FilterBean.Filter("房源面积由小到大", "5"),
                        FilterBean.Filter("房源面积由大到小", "6")
                )
        )
        sortDialog.setMenus(sortAdapter)
    }

    /**
     * 初始化筛选
     */
    private fun initFilter(area: List<AreaBean.Area>, filters: HashMap<String, FilterData>, filterMore: FilterMore) {
        // Each button opens its panel only when the panel has filter data, so an empty panel
        // ignores taps.
        view.btnFilterArea.setMultipleClick {
            if (view.filterArea.hasFilterData) {
                filterShow(view.filterArea, view.btnFilterArea)
            }
        }

        view.btnFilterPrice.setMultipleClick {
            if (view.filterPrice.hasFilterData) {
                filterShow(view.filterPrice, view.btnFilterPrice)
            }
        }

        view.btnFilterSize.setMultipleClick {
            if (view.filterSize.hasFilterData) {
                filterShow(view.filterSize, view.btnFilterSize)
            }
        }

        view.btnFilterMore.setMultipleClick {
            if (filterMore.hasFilterData) {
                filterShow(filterMore, view.btnFilterMore)
            }
        }

        view.filterArea.setFilterData(area)
        // Sale uses the HouseSaleAmount options with the unit "万"; rent uses HouseRentAmount with
        // "元". A missing key passes null options.
        if (saleType == "1") {
            view.filterPrice.setFilterData(filters["HouseSaleAmount"]?.filters, "万")
        } else {
            view.filterPrice.setFilterData(filters["HouseRentAmount"]?.filters, "元")
        }
        view.filterSize.setFilterData(filters["HouseArea"]?.filters)
        filterMore.setFilterData(filters, saleType, true)
        // All four panels share one listener, which tells them apart by reference.
        view.filterArea.setFilterResultListener(selectListener)
        view.filterPrice.setFilterResultListener(selectListener)
        view.filterSize.setFilterResultListener(selectListener)
        filterMore.setFilterResultListener(selectListener)
    }

    /**
     * 点击筛选区域外，自动收起
     */
    fun onsideTouch(): Boolean {
        // When any of the three dropdown panels is open or animating, all three are dismissed and
        // true is returned so the caller can consume the touch; the "more" panel is not checked
        // here.
        return if (view.filterArea.isShow || view.filterPrice.isShow || view.filterSize.isShow || view.filterArea.animLoading || view.filterPrice.animLoading || view.filterSize.animLoading) {
            view.filterArea.dismiss()
            view.filterPrice.dismiss()
            view.filterSize.dismiss()
            true
        } else {
            false
        }
    }

    /**
     * 打开筛选区域
     */
    private fun filterShow(filterBase: FilterBaseView, filterBtn: View) {
        // Taps are ignored while any panel, including the "more" panel, is animating, which keeps
        // two animations from overlapping.
        if (!view.filterArea.animLoading && !view.filterPrice.animLoading && !view.filterSize.animLoading && !filterMore!!.animLoading) {
            // Tapping the button of an open panel closes it.
            if (filterBase.isShow) {
                filterBase.dismiss()
            } else {
                filterBase.show()
                filterBtn.isSelected = true
                // Opening one dropdown closes the other two via dismiss(false); the "more" panel
                // is not closed here.
                if (view.filterArea != filterBase) {
                    view.filterArea.dismiss(false)
                }
                if (view.filterPrice != filterBase) {
                    view.filterPrice.dismiss(false)
                }
                if (view.filterSize != filterBase) {
                    view.filterSize.dismiss(false)
                }
            }
        }
    }

    /**
     * 拉取数据
     * @param isRefresh 是否是刷新
     * @param page 页码
     */
    private fun loadData(dialogEnable: Boolean, isRefresh: Boolean, page: Int) {
        // Dialog-driven loads first clear the list so stale rows are not shown during the request.
        if (dialogEnable) adapter.resetNotify(null)
        val params = JsonObject()
        params.addProperty("page", page)
        params.addProperty("saleType", saleType)//1出售 2出租
        params.addProperty("pageSize", 10)//每页条数
        params.addProperty("key", filterMore!!.houseNumber)//搜索内容
        params.addProperty("buildingId", filterMore!!.towerId)//楼盘id
        params.addProperty("buildingStage", filterMore!!.period)//楼盘期数
        params.addProperty("buildingNum", filterMore!!.building)//楼栋号
        params.addProperty("unitNum", filterMore!!.unit)//单元号
        params.addProperty("areaId", view.filterArea.getStoreCircleId())//商圈id或区域id
        params.addProperty("totalPrice", view.filterPrice.getTotalPrice())//总价
        // unitPrice and floorCount are always sent as empty strings.
        params.addProperty("unitPrice", "")//单价
        params.addProperty("houseArea", view.filterSize.getSelectDataValue())//面积
        params.addProperty("region", filterMore!!.range)//区域
        params.addProperty("rentTime", filterMore!!.time)//租期
        params.addProperty("useType", filterMore!!.useType)//用途
        params.addProperty("faceTo", filterMore!!.faceTo)//朝向
        params.addProperty("decorate", filterMore!!.decoration)//装修
        params.addProperty("floorNum", filterMore!!.floor)//楼层
        params.addProperty("floorCount", "")
        params.addProperty("roomCount", filterMore!!.roomType)//户型
        params.addProperty("status", filterMore!!.status)//房源状态
        params.addProperty("collectStatus", filterMore!!.collect)//是否采集
        val selectFilter = sortAdapter.selectFilter
        // With no sort selected, sortBy is sent as an empty string, the same value as the "默认排序"
        // entry.
        val value = selectFilter?.value ?: ""
        params.addProperty("sortBy", value)//排序(1 跟进:由近到远 2跟进:由远到近 3房源价格由低到高（租金/售价） 4房源价格由高到低（租金/售价） 5房源面积由小到大 6房源面积由大到小)
        val callback: (Boolean, String) -> Unit = callback@{ success, result ->
            val bean = JsonUtil.getBean(result, HouseBean::class.java)
            // Any of a failed call, an unparsable body, a failed httpCheck or null data is treated
            // as an error; on a refresh the empty layout shows the failure image, and a toast is
            // shown in every case.
            if (!success || bean == null || !bean.httpCheck() || bean.data == null) {
                view.pullView.loadError(isRefresh)
                if (isRefresh) {
                    view.tvHint.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.loading_failure, 0, 0)
                    view.emptyLayout.visibility = View.VISIBLE
                }
                context.showFailureToast(result, bean)
                return@callback
            }
            // Marks that a load succeeded, which stops onSelect from reloading.
            isSuccess = true
            bean.data?.format()
            // A refresh replaces the adapter items; a page load appends them.
            if (isRefresh) adapter.resetNotify(bean.data?.items) else adapter.addNotify(bean.data?.items)
            // hasNext(page) decides whether more pages can load; null data gives false.
            view.pullView.loadFinish(isRefresh, bean.data?.hasNext(page) ?: false)
            view.tvHint.text = ""
            // Reverts the hint image to the empty-list picture after a possible earlier failure
            // image.
            view.tvHint.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bg_house_rent_empty, 0, 0)
            if (isRefresh) {
                // Only refreshes change the empty layout: 0 items shows it, e.g. 3 items hides it;
                // appends leave it as it was.
                val visibility = if ((bean.data?.items?.size ?: 0) != 0) View.GONE else View.VISIBLE
                view.emptyLayout.visibility = visibility
            }
        }
        // Dialog-driven loads use dialogJsonHttp, while pull loads use the plain jsonHttp call
        // with the same URL, params and callback.
        if (dialogEnable) {
            context.dialogJsonHttp(true, ApiUrl.HouseList(), params, callback)
        } else {
            context.jsonHttp(ApiUrl.HouseList(), params, callback)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both RxBus subscriptions end with the fragment so events no longer trigger refreshes on
        // its view.
        dispose.dispose()
        dispose1.dispose()
    }
}
