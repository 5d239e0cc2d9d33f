/*
 * Shows a paged list of houses that the user can narrow with area, price, size and "more" filter
 * panels and a sort menu; tapping a house hands it back to the host activity as the result.
 * setType must run before initViews, because every lateinit field it fills is read there. The
 * three drop-down panels and filterMore all report through one shared selectListener, which
 * updates the button labels and starts a pull refresh when the selection changed. Each request
 * goes through loadData, which reads the current state of every filter and of the sort menu to
 * build its parameters.
 */
package com.dalvolix.broker.estate.fragment

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.HouseSelectAdapter
import com.dalvolix.broker.adapter.SortAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.AreaBean
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.estate.bean.HouseBean
import com.dalvolix.broker.estate.dialog.MenuDialog
import com.dalvolix.broker.estate.extends_.FilterBase
import com.dalvolix.broker.estate.extends_.FilterResultListener
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.view.FilterBaseView
import com.dalvolix.broker.estate.view.FilterMore
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.fm_estate_manager.view.*

import java.io.Serializable

class HouseSelectListFm: BaseFm() {
    override val layout = R.layout.fm_estate_manager
    private var isSuccess = false
    private lateinit var sortDialog: MenuDialog
    private lateinit var adapter: HouseSelectAdapter
    private lateinit var sortAdapter: SortAdapter
    private lateinit var tvHint: TextView
    /**
     * Set only by setType; reading any of these lateinit fields before setType throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var areas: List<AreaBean.Area>
    private lateinit var options: HashMap<String, FilterData>
    private lateinit var saleType: String
    private lateinit var selectHouse: List<HouseBean.House>
    private lateinit var filterMore: FilterMore

    /**
     * Returns this so the call can be chained on the new fragment; the adapter copies selectHouse
     * into a mutable list when it is built.
     */
    fun setType(saleType: String, filterMore: FilterMore, areas: List<AreaBean.Area>, options: HashMap<String, FilterData>, selectHouse: List<HouseBean.House>): HouseSelectListFm {
        this.filterMore = filterMore
        this.saleType = saleType
        this.areas = areas
        this.options = options
        this.selectHouse = selectHouse
        return this
    }

    override fun initViews() {
        // Must come before loadData at the end of this method, since loadData reads
        // sortAdapter.selectFilter.
        initSortDialog()
        // saleType "2" is the rent case, so the price button is relabelled as rent.
        if (saleType == "2") {
            view.tvFilterPrice.text = "租金"
            view.tvFilterPrice.hint = "租金"
        }
        view.pullView.setPullEnable(true,true)
        view.pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(context)
        view.pullView.swipeRecyclerView.addItemDecoration(DefaultItemDecoration(context))
        view.pullView.setPullListener(object: PullRecyclerView.PullListener{
            // Pull gestures load without the blocking dialog, passing the pull view's refresh flag
            // and page.
            override fun onLoadData(isRefresh: Boolean, page: Int) = loadData(false,isRefresh,page)
        })
        val emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty,view.pullView,false)
        tvHint = emptyView.findViewById(R.id.tvHint)
        tvHint.text = "没有找到适合的房源"
        // On item click, the chosen item is cast to Serializable (a ClassCastException if it is
        // not), put under AppConfig.Data with result code 1, and the host activity finishes.
        adapter = HouseSelectAdapter(context, saleType, selectHouse.toMutableList()) {
            val intent = Intent()
            intent.putExtra(AppConfig.Data,it as Serializable)
            context.setResult(1,intent)
            context.finish()
        }
        view.pullView.setAdapter(adapter,emptyView)
        view.btnSort.setMultipleClick { sortDialog.show() }
        // Each button opens its panel only when that panel already has filter data to show.
        view.btnFilterArea.setMultipleClick { if(view.filterArea.hasFilterData) filterShow(view.filterArea,view.btnFilterArea) }
        view.btnFilterPrice.setMultipleClick { if (view.filterPrice.hasFilterData) filterShow(view.filterPrice, view.btnFilterPrice) }
        view.btnFilterSize.setMultipleClick { if(view.filterSize.hasFilterData) filterShow(view.filterSize,view.btnFilterSize) }
        view.btnFilterMore.setMultipleClick { if(filterMore.hasFilterData) filterShow(filterMore,view.btnFilterMore) }
        view.filterArea.setFilterData(areas)
        // Sale prices use the HouseSaleAmount options with unit 万; any other saleType uses
        // HouseRentAmount with 元. A missing key passes null filters.
        if (saleType == "1") view.filterPrice.setFilterData(options["HouseSaleAmount"]?.filters,"万")
        else view.filterPrice.setFilterData(options["HouseRentAmount"]?.filters,"元")
        view.filterSize.setFilterData(options["HouseArea"]?.filters)
        filterMore.setFilterData(options,saleType,true)
        view.filterArea.setFilterResultListener(selectListener)
        view.filterPrice.setFilterResultListener(selectListener)
        view.filterSize.setFilterResultListener(selectListener)
        filterMore.setFilterResultListener(selectListener)
        // The first load clears the list, shows the dialog and asks for page 1.
        loadData(true,true,1)
    }

    /**
     * Property initialisers run when the fragment is constructed, so this listener already exists
     * when initViews registers it. Each button is marked selected only when its panel returns a
     * non-null selection, and that text becomes the label.
     */
    private val selectListener = object: FilterResultListener {
        override fun dismiss(filterView: FilterBase, selectDataChange: Boolean) {
            if (filterView == view.filterArea) {
                val selectData = view.filterArea.getSelectData()
                view.btnFilterArea.isSelected = selectData != null
                view.tvFilterArea.text = selectData
            }else if(filterView == view.filterPrice){
                val selectData = view.filterPrice.getSelectData()
                view.btnFilterPrice.isSelected = selectData != null
                view.tvFilterPrice.text = selectData
            }else if (filterView == view.filterSize) {
                val selectData = view.filterSize.getSelectData()
                view.btnFilterSize.isSelected = selectData != null
                view.tvFilterSize.text = selectData
            }else if (filterView == filterMore){
                val selectData = filterMore.getSelectData()
                view.btnFilterMore.isSelected = selectData != null
                view.tvFilterMore.text = selectData
            }
            // Reloading is left to the pull view's refresh rather than a direct loadData call, and
            // only when the selection actually changed.
            if (selectDataChange) view.pullView.pullRefreshing()
        }
    }

    private fun initSortDialog() {
        sortDialog = MenuDialog(context)
        // The callback's flag decides whether to reload from page 1 with the dialog; the menu
        // closes either way.
        sortAdapter = SortAdapter(context){
            sortDialog.dismiss()
            if (it) loadData(true,true,1)
        }
        // Each value becomes sortBy in loadData: "" for the default, "1" to "6" for the others.
        // The price labels switch between sale and rent wording by saleType.
        sortAdapter.resetNotify(mutableListOf(
            FilterBean.Filter("默认排序",""),
            FilterBean.Filter("跟进时间由近到远","1"),
            FilterBean.Filter("跟进时间由远到近","2"),
            FilterBean.Filter(if(saleType == "1") "房源售价由低到高" else "房源租金由低到高","3"),
            FilterBean.Filter(if(saleType == "1") "房源售价由高到低" else "房源租金由高到低","4"),
            FilterBean.Filter("房源面积由小到大","5"),
            FilterBean.Filter("房源面积由大到小","6")
        ))
        sortDialog.setMenus(sortAdapter)
    }

    /**
     * Returns true and closes the area, price and size panels when any of them is showing or still
     * animating; filterMore is not part of this check.
     */
    fun onsideTouch(): Boolean {
        if (view.filterArea.isShow || view.filterPrice.isShow || view.filterSize.isShow || view.filterArea.animLoading || view.filterPrice.animLoading || view.filterSize.animLoading){
            view.filterArea.dismiss()
            view.filterPrice.dismiss()
            view.filterSize.dismiss()
            return true
        }
        return false
    }

    private fun filterShow(filterBase: FilterBaseView, filterBtn: View) {
        // Ignores taps while any panel, filterMore included, is mid-animation, so the panels never
        // overlap.
        if (view.filterArea.animLoading || view.filterPrice.animLoading || view.filterSize.animLoading || filterMore.animLoading) return
        if (filterBase.isShow){
            filterBase.dismiss()
        }else{
            filterBase.show()
            // Highlighted on open; when the panel closes, selectListener resets the highlight from
            // the actual selection.
            filterBtn.isSelected = true
            // The other drop-downs close via dismiss(false) so only one stays open.
            if(view.filterArea != filterBase)view.filterArea.dismiss(false)
            if(view.filterPrice != filterBase)view.filterPrice.dismiss(false)
            if(view.filterSize != filterBase)view.filterSize.dismiss(false)
        }
    }

    /**
     * dialogEnable clears the list and uses the dialog request; pull gestures pass false and use
     * the plain request.
     */
    private fun loadData(dialogEnable: Boolean, isRefresh: Boolean, page: Int) {
        if (dialogEnable) adapter.resetNotify(null)
        val params = JsonObject()
        params.addProperty("page", page)
        params.addProperty("saleType", saleType)
        // The page size is fixed at 10, so a page value of 3 asks for the third block of 10.
        params.addProperty("pageSize", 10)
        params.addProperty("key", "")
        params.addProperty("buildingId", filterMore.towerId)
        params.addProperty("areaId", view.filterArea.selectAreaId)
        // The one price selection goes to totalPrice for sale ("1") and to unitPrice for rent
        // ("2"); the other key is sent empty. Any other saleType sends both empty.
        params.addProperty("totalPrice", if (saleType == "1") view.filterPrice.getTotalPrice() else "")
        params.addProperty("unitPrice", if (saleType == "2") view.filterPrice.getTotalPrice() else "")
        params.addProperty("houseArea", view.filterSize.getSelectDataValue())
        params.addProperty("region", filterMore.range)
        params.addProperty("rentTime", filterMore.time)
        params.addProperty("useType", filterMore.useType)
        params.addProperty("faceTo", filterMore.faceTo)
        params.addProperty("decorate", filterMore.decoration)
        params.addProperty("floorNum", filterMore.floor)
        params.addProperty("floorCount", "")
        params.addProperty("roomCount", filterMore.roomType)
        // With no sort choice selected, sortBy falls back to "".
        params.addProperty("sortBy", sortAdapter.selectFilter?.value ?: "")
        val callback: (Boolean, String) -> Unit = { success, data ->
            val bean = JsonUtil.getBean(data, HouseBean::class.java)
            if (success && bean != null && bean.httpCheck() && bean.data != null) {
                isSuccess = true
                bean.data?.format()
                // A refresh replaces the list; a later page is appended.
                if (isRefresh) adapter.resetNotify(bean.data?.items)
                else adapter.addNotify(bean.data?.items)
                // hasNext(page) tells the pull view whether more pages can load; null data counts
                // as no more.
                view.pullView.loadFinish(isRefresh, bean.data?.hasNext(page) ?: false)
                // An empty page switches the empty-view hint to the no-results wording.
                if ((bean.data?.items?.size?:0) == 0) tvHint.text = "没有找到合适的房源"
            } else {
                // On any failure, the pull view ends its loading state and a toast is shown from
                // the raw response and the bean.
                view.pullView.loadError(isRefresh)
                context.showFailureToast(data, bean)
            }
        }
        if (dialogEnable) context.dialogJsonHttp(true, ApiUrl.HouseList(), params, callback)
        else context.jsonHttp(ApiUrl.HouseList(), params, callback)
    }
}
