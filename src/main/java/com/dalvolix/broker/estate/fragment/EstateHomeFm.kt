/*
 * Shows a paged, filterable list of new housing projects. initViews wires up the pull-to-refresh
 * list, an area filter panel, a "more" filter panel and a sort popup, then asks for location
 * permission. Every list request goes through loadData, which reads the current state of all three
 * filters and the last fix stored in MyApplication. The first accepted fix, a denied permission,
 * or cancelling the location-settings dialog triggers a page-1 load. isSuccess stops those
 * triggers once any load has worked. The location client follows the fragment's resume, pause and
 * destroy callbacks.
 */
package com.dalvolix.broker.estate.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.EstateHomeAdapter
import com.dalvolix.broker.adapter.PopSortAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.LinearDecoration
import com.dalvolix.broker.estate.bean.AreaBean
import com.dalvolix.broker.estate.bean.FilterData
import com.dalvolix.broker.estate.bean.NewHouseBean
import com.dalvolix.broker.estate.dialog.MessageDialog
import com.dalvolix.broker.estate.dialog.SingleSelectPop
import com.dalvolix.broker.estate.extends_.FilterBase
import com.dalvolix.broker.estate.extends_.FilterResultListener
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.view.FilterArea
import com.dalvolix.broker.estate.view.FilterBaseView
import com.dalvolix.broker.estate.view.FilterNowHouseMore
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import com.zhy.autolayout.AutoRelativeLayout
import io.reactivex.functions.Consumer

class EstateHomeFm : TitleFm() {

    override val layout = R.layout.fm_estate_home
    var filters:HashMap<String, FilterData>?=null
    /**
     * Assigned in initFilters. The date-button click handler and loadData both read it, so
     * touching it before initFilters runs throws UninitializedPropertyAccessException.
     */
    private lateinit var dateSortPop: SingleSelectPop<PopSortAdapter.Filter>
    private lateinit var adapter: EstateHomeAdapter
    private var areaSortPop: SingleSelectPop<AreaBean.Area>? = null
    /**
     * Cached area list. It stays null until an area request succeeds; after that, loadAreas opens
     * the panel without another request.
     */
    var area: List<AreaBean.Area>? = null

    private var locationClient: LocationClient? = null
    private var locationOption: LocationClientOption? = null
    /**
     * Set to true by the first successful list response and never reset here. It gates the
     * permission-denied load, the location-triggered load, the cancel action and the showing of
     * the settings dialog.
     */
    private var isSuccess: Boolean = false
    /**
     * Keeps repeated location fixes from starting more loads while the first location-triggered
     * request is still pending, before isSuccess turns true.
     */
    private var isLocationLoadStarted: Boolean = false

    /**
     * 在当前页面布局中查找控件
     */
    private inline fun <reified T : View> find(id: Int): T = view!!.findViewById<T>(id)

    /**
     * Shared by the area panel and the "more" panel. Only the area panel updates a button: it is
     * marked selected and labelled with the selection, or unselected when the selection is null.
     * Either panel triggers a page-1 reload with the loading dialog, but only if its selection
     * changed.
     */
    private val selectListener = object : FilterResultListener {
        override fun dismiss(filterView: FilterBase, selectDataChange: Boolean) {
            when (filterView) {
                // The when branch compares the dismissed filter with the area view looked up by
                // id, using equals.
                find<FilterArea>(R.id.newFilterArea) -> {
                    val selectData = find<FilterArea>(R.id.newFilterArea).getSelectData()
                    find<AutoRelativeLayout>(R.id.btnFilterArea).apply {
                        isSelected = (selectData != null)
                        find<TextView>(R.id.tvFilterArea).text = selectData
                    }
                }
            }
            if (selectDataChange)
                loadData(true, true, 1)
        }
    }

    @SuppressLint("CheckResult")
    override fun initViews() {
        super.initViews()
        showBack(true, 0)
        showTitle(true, "分销新盘")
        showRightImage(true,R.mipmap.ic_new_house_search)
        // Must run before the click and pull handlers below can fire, because it creates
        // dateSortPop, which they and loadData use.
        initFilters()
        //列表控件
        find<PullRecyclerView>(R.id.pullView).apply {
            swipeRecyclerView.layoutManager = LinearLayoutManager(this@EstateHomeFm.context)
            val paddingSize = DisplayUtil.dp2px(this@EstateHomeFm.context, 5f)
            // Adds a 5 dp top and bottom border and 5 dp item spacing to the inner recycler view.
            find<PullRecyclerView>(R.id.pullView).swipeRecyclerView.addItemDecoration(LinearDecoration(this@EstateHomeFm.context).setBorder(0, paddingSize, 0, paddingSize).setSizeDp(5f))
            this@EstateHomeFm.adapter = EstateHomeAdapter(this@EstateHomeFm.context)
            // The same adapter instance is given to the PullRecyclerView and to its inner
            // swipeRecyclerView. loadData later fills it through resetNotify and addNotify.
            setAdapter(this@EstateHomeFm.adapter)
            swipeRecyclerView.adapter = this@EstateHomeFm.adapter
        }
        find<FilterArea>(R.id.newFilterArea).setFilterResultListener(selectListener)

        // The area data is fetched lazily on the first tap; later taps reuse the cached area list.
        find<AutoRelativeLayout>(R.id.btnFilterArea).setOnClickListener {
            loadAreas()
        }

        find<AutoRelativeLayout>(R.id.btnFilterDate).setMultipleClick() {
            // Tapping again while the sort popup is open closes it and clears the button's
            // selected state. Opening goes through showPop, which first closes both filter panels.
            if (dateSortPop.isShowing) {
                find<AutoRelativeLayout>(R.id.btnFilterDate).isSelected = false
                dateSortPop.dismiss()
            } else {
                showPop(dateSortPop, find(R.id.filterLine))
            }
        }

        find<PullRecyclerView>(R.id.pullView).setPullEnable(true , true)
        // Pull gestures load without the loading dialog. The page number comes from
        // PullRecyclerView; a pull-down passes isRefresh true.
        find<PullRecyclerView>(R.id.pullView).setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                loadData(false, isRefresh, page)
            }
        })

        // The context must be a FragmentActivity for the cast to succeed. A granted permission
        // starts location, and the fix listener then loads the list. A denial loads the list right
        // away without a fix, unless a load has already succeeded.
        RxPermissions(context as FragmentActivity)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(t: Boolean?) {
                        // The !! throws if the emitted value is null.
                        if (!t!!) {
                            context.showToast("获取定位权限失败，无法定位")
                            if (!isSuccess) {
                                loadData(true, true, 1)
                            }
                        } else {
                            initLocation()
                        }
                    }
                })

        //筛选控件
        find<FilterNowHouseMore>(R.id.filterMore).setFilterResultListener(selectListener)
        // Fills the "more" panel. rightClick will not open that panel until it has data.
        loadFilterData()
    }

    private fun loadAreas() {
        // The cached list short-circuits the request and goes straight to the show/hide toggle.
        if (area != null) {
            filterShow(find<FilterArea>(R.id.newFilterArea), find<AutoRelativeLayout>(R.id.btnFilterArea))
            return
        }
        context.dialogJsonHttp(true, ApiUrl.FilterArea(), JsonObject(), { ok, result ->
            val bean = JsonUtil.getBean(result, AreaBean::class.java)
            // The request counts as failed if the call failed, the body failed httpCheck, or data
            // is missing. In that case the loading dialog is closed and a toast shown. area stays
            // null, so the next tap retries.
            if (!(ok && bean?.httpCheck() == true && bean.data != null)) {
                context.closeLoadingDialog()
                context.showFailureToast(result, bean)
                return@dialogJsonHttp
            }
            area = bean.data
            // Hands the list to the area panel and then opens it through filterShow, which also
            // closes the other filters.
            find<FilterArea>(R.id.newFilterArea).setFilterData(area)
            filterShow(find<FilterArea>(R.id.newFilterArea), find<AutoRelativeLayout>(R.id.btnFilterArea))
        }, true)
    }

    override fun rightClick(v: View) {
        super.rightClick(v)
        // Opens or closes the "more" panel from the title's right image. This does nothing while
        // the panel has no filter data.
        if (titleRightImage != null) {
            if (find<FilterNowHouseMore>(R.id.filterMore).hasFilterData)
                filterShow(find<FilterNowHouseMore>(R.id.filterMore), titleRightImage!!)
        }
    }

    private fun initFilters() {
        run {
            dateSortPop = SingleSelectPop(context, find<AutoRelativeLayout>(R.id.btnFilterDate))
            dateSortPop.isFocusable = false
            // Each entry's second argument is the value sent as sortType, and the third is the
            // button label. The first entry's value is empty.
            var list = mutableListOf<PopSortAdapter.Filter>().apply {
                add(PopSortAdapter.Filter("不限", "", "排序"))
                add(PopSortAdapter.Filter("最新楼盘", "1", "最新"))
                add(PopSortAdapter.Filter("热门楼盘", "0", "热门"))
                add(PopSortAdapter.Filter("价格排序", "2", "价格"))
                add(PopSortAdapter.Filter("距离排序", "3", "距离"))
            }
            dateSortPop.setAdapter(PopSortAdapter(context, list, object : PopSortAdapter.DataHelper<PopSortAdapter.Filter> {
                override fun itemClick(needReload: Boolean) {
                    dateSortPop.dismiss()
                    // Falls back to the default label when selectFilter is null, which is the case
                    // after picking the first entry.
                    find<TextView>(R.id.tvFilterDate).text = (dateSortPop.selectFilter?.sortName?:"排序")
                    if (needReload)
                        loadData(true, true, 1)
                }

                override fun getAdapterName(bean: PopSortAdapter.Filter) = bean.adapterName

                // Picking the first entry yields a null selection. selectFilter then becomes null,
                // and loadData sends an empty sortType.
                override fun getSelectData(bean: PopSortAdapter.Filter) = if (bean.adapterName == "不限") null else bean
            }))
        }
    }

    /**
     * dialogEnable is true for filter, sort and location-driven reloads. It clears the list at
     * once and uses the dialog request. Pull gestures pass false and keep the current items until
     * the response arrives.
     */
    private fun loadData(dialogEnable: Boolean, isRefresh: Boolean, page: Int) {
        if (dialogEnable) {
            adapter.resetNotify(null)
        }
        val params = JsonObject()
        // storeCircleId is the area panel's current selection, read on every call, so each filter
        // change applies to the next page request.
        params.addProperty("areaId", find<FilterArea>(R.id.newFilterArea).storeCircleId)
        params.addProperty("centerAreaId", "")
        params.addProperty("sortType", dateSortPop.selectFilter?.value ?: "")
        // With no fix stored, the safe call yields null and toString sends the text "null" for lat
        // and lng.
        params.addProperty("lat",MyApplication.location?.latitude.toString())
        params.addProperty("lng",MyApplication.location?.longitude.toString())
        params.addProperty("buildingType", find<FilterNowHouseMore>(R.id.filterMore).buildingType)
        params.addProperty("decorate", find<FilterNowHouseMore>(R.id.filterMore).decoration)
        params.addProperty("minPrice", find<FilterNowHouseMore>(R.id.filterMore).minPrice)
        params.addProperty("maxPrice", find<FilterNowHouseMore>(R.id.filterMore).maxPrice)
        params.addProperty("minUnitPrice", find<FilterNowHouseMore>(R.id.filterMore).minUnitPrice)
        params.addProperty("maxUnitPrice", find<FilterNowHouseMore>(R.id.filterMore).maxUnitPrice)
        params.addProperty("page", page)
        // The page size is fixed at 10. hasNext(page) in the callback decides whether more pages
        // may be pulled.
        params.addProperty("pageSize", 10)

        val callback: (Boolean, String) -> Unit = { ok, result ->
            val bean = JsonUtil.getBean(result, NewHouseBean::class.java)
            if ((ok && bean?.httpCheck() == true)) {
                // Once set, later location fixes, a denied permission and the settings dialog no
                // longer trigger loads.
                isSuccess = true
                if (isRefresh)
                    adapter.resetNotify(bean.data?.items)
                else
                    adapter.addNotify(bean.data?.items)
                // Stops the pull indicator. The second argument tells PullRecyclerView whether
                // another page exists; a missing data object counts as no more pages.
                find<PullRecyclerView>(R.id.pullView).loadFinish(isRefresh, bean.data?.hasNext(page) ?: false)
                find<TextView>(R.id.tvHint).text = ""
                find<TextView>(R.id.tvHint).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.bg_house_new_empty, 0, 0)
                if (isRefresh)
                    // Only a refresh decides visibility. For example, a refresh that returns 0
                    // items shows the empty layout with the empty-state image and no text, while
                    // an appended page never hides or shows it.
                    find<View>(R.id.emptyLayout).visibility = if ((bean.data?.items?.size ?: 0) == 0) View.VISIBLE else View.GONE
            } else {
                val failureMsg = context.getFailureMsg(result, bean)
                // Only pull-driven loads report the error to PullRecyclerView. Dialog loads were
                // not started by a pull gesture.
                if (!dialogEnable)
                    find<PullRecyclerView>(R.id.pullView).loadError(isRefresh)
                find<TextView>(R.id.tvHint).text = failureMsg
                find<TextView>(R.id.tvHint).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.loading_failure, 0, 0)
                // A failed refresh always shows the empty layout with the failure text and image.
                // A failed append only shows the toast.
                if (isRefresh) find<View>(R.id.emptyLayout).visibility = View.VISIBLE
                context.showToast(failureMsg)
            }
        }
        if (dialogEnable)
            context.dialogJsonHttp(true, ApiUrl.NewHouseList(), params, callback)
        else
            context.jsonHttp(ApiUrl.NewHouseList(), params, callback)
    }

    private fun showPop(pop: PopupWindow, view: View) {
        // Both filter panels are closed before the popup opens, so only one filter UI is visible.
        find<FilterNowHouseMore>(R.id.filterMore).dismiss()
        find<FilterArea>(R.id.newFilterArea).dismiss()
        // On API level N exactly, the popup is placed with showAtLocation at the anchor's bottom
        // edge in screen coordinates. Other levels use showAsDropDown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            pop.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.height)
        } else {
            pop.showAsDropDown(view)
        }
    }


    private fun filterShow(filterBase: FilterBaseView, filterBtn: View) {
        // Taps are ignored while either panel is animating, so a show cannot overlap a running
        // show or hide.
        if (find<FilterNowHouseMore>(R.id.filterMore).animLoading || find<FilterArea>(R.id.newFilterArea).animLoading)
            return
        if (filterBase.isShow) {
            filterBase.dismiss()
        } else {
            filterBase.show()
            filterBtn.isSelected = true
            // When one panel opens, the other is closed with dismiss(false), and the sort popup
            // and its button are cleared too.
            if (find<FilterNowHouseMore>(R.id.filterMore) != filterBase)
                find<FilterNowHouseMore>(R.id.filterMore).dismiss(false)
            if (find<FilterArea>(R.id.newFilterArea) != filterBase)
                find<FilterArea>(R.id.newFilterArea).dismiss(false)
            find<AutoRelativeLayout>(R.id.btnFilterDate).isSelected = false
            dateSortPop.dismiss()
        }
    }

    /**
     * 初始化百度定位
     */
    private fun initLocation() {
        // Runs only after location permission is granted. The listener is registered before start
        // so no callback is missed.
        locationClient = LocationClient(context)
        locationOption = LocationClientOption()
        //注册监听函数
        locationClient?.registerLocationListener(clockInLocationListener)
        //可选，设置定位模式，默认高精度
        locationOption?.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        //可选，设置坐标类型
        locationOption?.setCoorType("bd09ll")
        //可选，设置发起定位请求的间隔，int类型，单位ms
        locationOption?.setScanSpan(1000)
        //可选，设置是否需要地址信息，默认不需要
        locationOption?.setIsNeedAddress(true)
        //可选，设置是否需要地址描述
        locationOption?.setIsNeedLocationDescribe(true)
        //可选，是否需要设备方向结果
        locationOption?.setNeedDeviceDirect(false)
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        locationOption?.setLocationNotify(true)
        //可选，设置是否在stop的时候杀死定位进程
        locationOption?.setIgnoreKillProcess(true)
        //可选，是否需要位置描述
        locationOption?.setIsNeedLocationDescribe(true)
        //可选，是否需要周边POI
        locationOption?.setIsNeedLocationPoiList(true)
        //可选，是否需要异常捕获
        locationOption?.SetIgnoreCacheException(false)
        locationOption?.setOpenGps(true)
        //可选，是否需要海拔高度信息
        locationOption?.setIsNeedAltitude(false)
        //设置打开自动回调位置模式
        locationOption?.setOpenAutoNotifyMode()
        //需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        locationClient?.setLocOption(locationOption)
        //开始定位
        locationClient?.start()
    }


    private val clockInLocationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            // Only these two locType codes are accepted as a fix; a null location or any other
            // code goes to the failure branch below. With a 1000 ms scan span this listener keeps
            // firing, so the list is loaded here at most once, and only while no load has succeeded yet.
            if ((location != null && location.locType == 61) || (location != null && location.locType == 161)) {
                // Stores the fix app-wide, and every later loadData reads lat and lng from it.
                MyApplication.location = location
                if (!isSuccess && !isLocationLoadStarted) {
                    isLocationLoadStarted = true
                    loadData(true, true, 1)
                }
            } else {
                Log.e("定位", "定位失败," + "code = " + location?.locType.toString())
                // The dialog is built once and reused. Confirm opens the system location settings;
                // cancel loads the list without a fix if nothing has loaded yet.
                if (messageDialog == null) {
                    messageDialog = MessageDialog(context as Activity)
                            .setConfirmClick(View.OnClickListener {
                                val intent: Intent?
                                intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                startActivity(intent)
                            })
                            .setCanceClick(View.OnClickListener {
                                if (!isSuccess) {
                                    loadData(true, true, 1)
                                }
                            })
                            .setMessage("请打开位置开关")
                }
                // show is called on every failed callback for as long as no load has succeeded.
                if (!isSuccess) {
                    messageDialog?.show()
                }
            }
        }
    }

    private var messageDialog: MessageDialog? = null

    override fun onResume() {
        super.onResume()
        // Restarts the client that onPause stopped. A null client gives null, which is not equal
        // to false, so nothing happens before initLocation runs.
        if (locationClient?.isStarted == false) {
            locationClient?.start()
        }
    }

    override fun onPause() {
        super.onPause()
        locationClient?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        locationClient?.stop()
        // Stops updates, unregisters the listener and drops both references, so onResume and
        // onPause become no-ops afterward.
        locationClient?.unRegisterLocationListener(clockInLocationListener)
        locationClient = null
        locationOption = null
    }


    fun loadFilterData() {
        // Loads the filter options through MyApplication and passes the resulting map to the
        // "more" panel. After that, the title-bar image can open the panel.
        MyApplication.loadOptions(context, { hashMap ->
            find<FilterNowHouseMore>(R.id.filterMore).setFilterData(hashMap,"1",true)
        }, "加载数据失败", false)

    }



}
