/*
 * Shows a paged list of new-house projects fetched from the NewHouseList endpoint, filtered by an
 * area panel, a sort popup and a "more" panel opened from the title's right image. Any filter
 * change, any pull gesture and the first accepted location fix call loadData, which builds the
 * query from the current state of all three filters and the stored location. initViews asks for
 * location permission: if granted, the location client starts and its first GPS or network fix
 * triggers the first load; if denied, the list loads without a location. isSuccess and
 * isLocationLoadStarted are shared by the load callback and the location listener so that later
 * fixes, dialogs and denials stop reloading once a load has succeeded.
 */
package com.dalvolix.broker.estate.live.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.PullRecyclerView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.EstateCheckNewHouseAdapter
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
import com.dalvolix.broker.estate.fragment.TitleFm
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.view.FilterBaseView
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.fm_estate_check_new_house.*

/**
 * 分销新盘
 */
class EstateCheckNewHouseFm : TitleFm(){

    override val layout: Int = R.layout.fm_estate_check_new_house
    // Assigned in initViews; calling loadData before that throws
    // UninitializedPropertyAccessException, because loadData may reset this adapter.
    private lateinit var adapter:EstateCheckNewHouseAdapter
    // Built by initFilters, which runs early in initViews; onsideTouch relies on the init flag to
    // avoid touching it before then.
    private lateinit var dateSortPop: SingleSelectPop<PopSortAdapter.Filter>

    private var areaSortPop: SingleSelectPop<AreaBean.Area>? = null

    var filters: HashMap<String, FilterData>? = null

    // Both newFilterArea and filterMore report here. Only the area panel updates its button and
    // label, but a changed selection in either panel reloads page 1 with the loading dialog.
    private val selectListener = object : FilterResultListener {
        override fun dismiss(filterView: FilterBase, selectDataChange: Boolean) {
            when (filterView) {
                newFilterArea -> {
                    val selectData = newFilterArea.getSelectData()

                    btnFilterArea.isSelected = selectData != null
                    tvFilterArea.text = selectData
                }
            }

            if (selectDataChange) {
                loadData(true, true, 1)
            }
        }
    }

    // Set true only at the end of initViews, once the views and dateSortPop exist.
    private var init = false

    @SuppressLint("CheckResult")
    override fun initViews() {
        super.initViews()

        showBack(true, 0)
        showTitle(true, "分销新盘")
        showRightImage(true, R.mipmap.ic_new_house_search)

        initFilters()


        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(context_)



        val dp2px = DisplayUtil.dp2px(context_, 5f)

        // Adds a 5 dp border above and below the list and 5 dp between rows; for example, at a
        // density of 2.0, dp2px gives 10 px.
        pullView.swipeRecyclerView.addItemDecoration(
            LinearDecoration(context_)
                .setBorder(0, dp2px, 0, dp2px)
                .setSizeDp(5f)
        )
        adapter =
            EstateCheckNewHouseAdapter(
                context_
            )
        pullView.adapter = adapter
        pullView.swipeRecyclerView.adapter = adapter


        newFilterArea.setFilterResultListener(selectListener)
        // The first click fetches the area list; later clicks reuse the cached list and only
        // toggle the panel.
        btnFilterArea.setOnClickListener {
            loadAreas()

        }


        // Toggles the sort popup; closing it by this button also clears the button's selected
        // state.
        setMultipleClick(btnFilterDate) {
            if (dateSortPop.isShowing) {
                btnFilterDate.isSelected = false
                dateSortPop.dismiss()
            } else {
                showPop(dateSortPop, filterLine)
            }
        }

        // Enables both pull-to-refresh and load-more. Gesture loads skip the loading dialog, and
        // the page number comes from pullView.
        pullView.setPullEnable(true, true)
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {

                loadData(false, isRefresh, page)
            }
        })


        // RxPermissions emits one combined boolean, which is true only when both location
        // permissions are granted. If they are denied, the list still loads once, without
        // coordinates, unless a load has already succeeded.
        RxPermissions(context_ as FragmentActivity).request(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
            .subscribe { aBoolean ->
                if (aBoolean!!) {
                    initLocation()
                } else {
                    context_.showToast("获取定位权限失败，无法定位")
                    if (!isSuccess) {
                        loadData(true, true, 1)
                    }
                }
            }


        filterMore.setFilterResultListener(selectListener)

        init = true
        // Fetches the options for the "more" panel; until they arrive, rightClick does not open
        // it.
        loadFilterData()
    }

    // Returns false before initViews has finished, so the caller knows nothing was dismissed.
    // Otherwise it closes the area panel and the sort popup, but not filterMore.
    fun onsideTouch(): Boolean {
        if (!init)
            return false

        newFilterArea.dismiss()

        dateSortPop.dismiss()

        return true
    }

    private fun loadAreas() {
        // Uses the area list cached by an earlier successful fetch, so the endpoint is called only
        // until one fetch succeeds.
        if (this.area != null) {
            filterShow(newFilterArea, btnFilterArea)
            return
        }
        val succListener: (Boolean, String) -> Unit = lable@{ succ, result ->
            val bean = JsonUtil.getBean(result, AreaBean::class.java)
            // A failed request, an unparsable body, a failed httpCheck or missing data all fall
            // through to the failure toast, and the panel stays closed.
            if (succ && bean != null && bean.httpCheck() && bean.data != null) {
                this@EstateCheckNewHouseFm.area = bean.data
                newFilterArea.setFilterData(area)
                filterShow(newFilterArea, btnFilterArea)
                return@lable
            }
            context_.closeLoadingDialog()
            context_.showFailureToast(result, bean)
        }
        context_.dialogJsonHttp(
            true,
            ApiUrl.FilterArea(),
            JsonObject(),
            succListener,
            true
        )
    }

    override fun rightClick(v: View) {
        super.rightClick(v)
        if (titleRightImage != null) {
            // Opens the panel only after loadFilterData has delivered options.
            if (filterMore.hasFilterData) {
                filterShow(filterMore, titleRightImage!!)
            }

        }
    }

    // Creates the sort popup with five options. "不限" maps to a null selection, so selectFilter is
    // null, sortType is sent as "" and the label falls back to "排序".
    private fun initFilters() {
        dateSortPop = SingleSelectPop(
            context_,
            btnFilterDate
        )
        dateSortPop.isFocusable = false
        val filters = mutableListOf(
            PopSortAdapter.Filter("不限", "", "排序"),
            PopSortAdapter.Filter("最新楼盘", "1", "最新"),
            PopSortAdapter.Filter("热门楼盘", "0", "热门"),
            PopSortAdapter.Filter("价格排序", "2", "价格"),
            PopSortAdapter.Filter("距离排序", "3", "距离")
        )
        val adapter2 =
            PopSortAdapter(context_, filters, object :
                PopSortAdapter.DataHelper<PopSortAdapter.Filter> {
                override fun getAdapterName(bean: PopSortAdapter.Filter): String {
                    return bean.adapterName
                }

                override fun getSelectData(bean: PopSortAdapter.Filter): PopSortAdapter.Filter? {
                    return if (bean.adapterName == "不限") null else bean
                }

                override fun itemClick(selectDataChange: Boolean) {
                    dateSortPop.dismiss()
                    // The label shows the short sortName of the chosen option, for example "价格"
                    // when "价格排序" (value "2") is picked.
                    tvFilterDate.text = dateSortPop.selectFilter?.sortName ?: "排序"

                    if (selectDataChange) {
                        loadData(true, true, 1)
                    }
                }
            })

        this.dateSortPop.setAdapter(adapter2)
    }


    // dialogEnable is true for loads triggered by filters or location: these clear the list first
    // and use the dialog request. It is false for pull gestures, which use the plain request and
    // tell pullView when they fail. For example, loading more to reach page 3 passes
    // isRefresh=false and page=3, so the returned items are appended.
    fun loadData(dialogEnable: Boolean, isRefresh: Boolean, page: Int) {

        if (dialogEnable) {
            adapter.resetNotify(null)
        }
        val bean = JsonObject()
        // The query reads the live state of the area panel, the sort popup and filterMore, so
        // every reload reflects all current filters.
        bean.addProperty("areaId", newFilterArea.storeCircleId)

        bean.addProperty("centerAreaId", "")
        bean.addProperty("sortType", dateSortPop.selectFilter?.value ?: "")
        // Coordinates come from the last accepted fix that the location listener stored.
        bean.addProperty("lat", MyApplication.location?.getLatitude().toString())
        bean.addProperty("lng", MyApplication.location?.getLongitude().toString())
        bean.addProperty("buildingType", filterMore.buildingType)
        bean.addProperty("decorate", filterMore.decoration)
        bean.addProperty("minPrice", filterMore.minPrice)
        bean.addProperty("maxPrice", filterMore.maxPrice)
        bean.addProperty("minUnitPrice", filterMore.minUnitPrice)
        bean.addProperty("maxUnitPrice", filterMore.maxUnitPrice)

        bean.addProperty("page", page)
        // With 10 items per page, hasNext(page) decides whether load-more stays available after
        // this response.
        bean.addProperty("pageSize", 10)
        val succListener: (Boolean, String) -> Unit = lable@{ succ, result ->
            var bean = JsonUtil.getBean(result, NewHouseBean::class.java)
            if (succ && bean != null) {
                if (bean.httpCheck()) {

                    // Once set, later location fixes, the cancel button and the permission-denied
                    // path no longer trigger a load.
                    isSuccess = true

                    if (isRefresh)
                        adapter.resetNotify(bean.data?.items)
                    else
                        adapter.addNotify(bean.data?.items)


                    pullView.loadFinish(isRefresh, bean.data?.hasNext(page) ?: false)
                    // On success the empty layout switches back to the empty-state image with no
                    // text, replacing any earlier error text.
                    tvHint.text = ""
                    tvHint.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        R.mipmap.bg_house_new_empty,
                        0,
                        0
                    )
                    if (isRefresh) {
                        // Only a refresh updates the empty layout: for example, 0 items shows it
                        // and 3 items hides it. An appended page leaves it unchanged.
                        emptyLayout.visibility = if ((bean.data?.items?.size ?: 0) != 0) View.GONE else View.VISIBLE
                    }
                    return@lable
                }
            }
            // Reached on a transport failure, an unparsable body or a failed httpCheck.
            val failureMsg = context_.getFailureMsg(result, bean)
            // Only gesture loads stop pullView's refresh or load-more state here.
            if (!dialogEnable) {
                pullView.loadError(isRefresh)
            }
            tvHint.text = failureMsg
            tvHint.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.mipmap.loading_failure,
                0,
                0
            )
            // On failure the empty layout shows the error text and failure image only for a
            // refresh, so rows already listed stay visible.
            if (isRefresh) emptyLayout.visibility = View.VISIBLE
            context_.showToast(failureMsg)
        }
        var bean1 = bean
        if (dialogEnable) {
            context_.dialogJsonHttp(
                true,
                ApiUrl.NewHouseList(), bean1, succListener
            )
        } else {
            context_.jsonHttp(
                ApiUrl.NewHouseList(),
                bean1, succListener
            )
        }


    }

    // Closes both filter panels before showing the popup. On API level 24 (N) the popup is placed
    // using screen coordinates just below filterLine: for example, a line at screen y=300 with a
    // height of 2 gives y=302. Other levels use showAsDropDown.
    private fun showPop(pop: PopupWindow, filterLine: View) {
        filterMore.dismiss()
        newFilterArea.dismiss()

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            val location = IntArray(2)
            filterLine.getLocationOnScreen(location)
            pop.showAtLocation(
                filterLine,
                Gravity.NO_GRAVITY,
                0,
                location[1] + filterLine.height
            )
            return
        }
        pop.showAsDropDown(filterLine)
    }


    private fun filterShow(filterBase: FilterBaseView, filterBtn: View) {
        // Clicks are ignored while either panel is animating.
        if (filterMore.animLoading || newFilterArea.animLoading
        ) {
            return
        }
        if (filterBase.isShow) {
            filterBase.dismiss()
        } else {
            // Opening one panel closes the other panel and the sort popup, so at most one filter
            // surface is open after this call.
            filterBase.show()
            filterBtn.isSelected = true

            if (filterMore != filterBase) {
                filterMore.dismiss(false)
            }
            if (newFilterArea != filterBase) {
                newFilterArea.dismiss(false)
            }
            btnFilterDate.isSelected = false
            dateSortPop.dismiss()
        }
    }

    // Area list cached after the first successful fetch in loadAreas.
    var area: List<AreaBean.Area>? = null
    private var locationClient: LocationClient? = null
    private var locationOption: LocationClientOption? = null

    private val clockInLocationListener = object: BDAbstractLocationListener() {

        override fun onReceiveLocation(location: BDLocation?) {

            // Only GPS and network fixes are accepted; with a scan span of 1000 ms this listener
            // fires repeatedly, so the load below runs at most once, and only while no load has succeeded.
            if (location?.getLocType() == BDLocation.TypeGpsLocation ||
                location?.getLocType() == BDLocation.TypeNetWorkLocation
            ) {
                // Stores the fix in the application, where loadData reads lat and lng.
                MyApplication.location = location

                if (!isSuccess && !isLocationLoadStarted) {
                    isLocationLoadStarted = true
                    loadData(true, true, 1)
                }

            } else {
                // Any other location type, including a null location, is logged and may prompt the
                // user to turn on location.
                Log.e("定位", "定位失败,code = " + location?.getLocType())

                // The dialog is built once and reused. Confirm opens the system location settings;
                // cancel loads the list without a location if no load has succeeded yet.
                if (messageDialog == null) {
                    messageDialog = MessageDialog(context_)
                        .setConfirmClick(View.OnClickListener {
                            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            startActivity(intent)
                        })
                        .setCanceClick(View.OnClickListener
                        {
                            if (!isSuccess)
                                loadData(true, true, 1)
                        })
                        .setMessage("请打开位置开关")
                }
                // The dialog is shown only while no load has succeeded.
                if (!isSuccess) {
                    messageDialog?.show()
                }



            }

        }
    }

    // Created lazily by the location listener on its first rejected fix.
    var messageDialog: MessageDialog? = null

    // Set by the first successful list response and never reset.
    private var isSuccess: Boolean = false
    // Set when a location fix starts a load, so further fixes do not start another one.
    private var isLocationLoadStarted: Boolean = false

    // Called only when location permission is granted. The listener is registered and the options
    // are applied before start, so the first fix reaches clockInLocationListener.
    private fun initLocation() {

        locationClient = LocationClient(context_)
        locationOption = LocationClientOption()
        locationClient?.registerLocationListener(clockInLocationListener)
        /**
         * 设置定位模式 高精度模式，同时使用网络定位和GPS定位 优先返回最高精度定位结果；
         */
        locationOption?.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
        /**
         * 设置返回定位结果的坐标类型
         */
        locationOption?.setCoorType("bd09ll")
        /**
         * 设置发起定位请求的间隔，单位ms
         */
        locationOption?.setScanSpan(1000)
        /**
         * 可选，是否需要地址信息
         */
        locationOption?.setIsNeedAddress(true)
        /**
         * 可选，是否需要位置描述信息
         */
        locationOption?.setIsNeedLocationDescribe(true)
        locationOption?.isNeedDeviceDirect = false
        locationOption?.isLocationNotify = true
        locationOption?.setIgnoreKillProcess(true)
        locationOption?.setIsNeedLocationDescribe(true)
        locationOption?.setIsNeedLocationPoiList(true)
        locationOption?.SetIgnoreCacheException(false)
        locationOption?.isOpenGps = true
        locationOption?.setIsNeedAltitude(false)
        locationOption?.setOpenAutoNotifyMode()
        // Options must be set before start to take effect for this session.
        locationClient?.setLocOption(locationOption)

        locationClient?.start()


    }


    // locationClient stays null until permission is granted, so nothing restarts before then.
    // After onDestroy it is null again.
    override fun onResume() {
        super.onResume()
        locationClient?.let {
            if (!it.isStarted) {
                it.start()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops updates while the fragment is not visible; onResume restarts the client.
        locationClient?.stop()
    }


    override fun onDestroy() {
        super.onDestroy()
        locationClient?.stop()

        // Unregisters the listener and drops both references, so the listener cannot trigger loads
        // after destruction.
        locationClient?.unRegisterLocationListener(clockInLocationListener)
        locationClient = null
        locationOption= null
    }

    fun loadFilterData(){
        // On success, passes the options to filterMore, which sets hasFilterData and lets
        // rightClick open the panel.
        MyApplication.loadOptions(
            context_,
            { filterData ->
                filterMore.setFilterData(filterData, "1",true)
            },"加载数据失败"
            ,false)
    }
}
