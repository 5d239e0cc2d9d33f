/*
 * Shows the details of one housing project, identified by the id passed in the launching intent.
 * onCreate sets up the tag, commission, sale and unit-type lists, the static map and the click
 * handlers, then calls loadData. loadData fetches the project details; on success it stores them
 * in data and calls bindViewData, which fills the views, the lists, the map marker and the banner.
 * The data field is set only by a successful loadData, and the click handlers read it later, so
 * most of them depend on a completed load. Poster requests send the same id together with a type
 * code to the share-picture endpoint.
 */
package com.dalvolix.broker.estate.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.bigkoo.convenientbanner.ConvenientBanner
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonObject
import com.shihang.pulltorefresh.view.SwipeRefreshLayout
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BannerNewHouseAdapter
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.NewHouseDetailsTagsAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.config.LinearDecoration
import com.dalvolix.broker.estate.showPosterDialog
import com.dalvolix.broker.estate.showTeJiaPosterDialog
import com.dalvolix.broker.estate.bean.NewHouseDetailsBean
import com.dalvolix.broker.estate.bean.StringListBean
import com.dalvolix.broker.estate.bean.HousePicsBean
import com.dalvolix.broker.estate.dialog.MenuDialog
import com.dalvolix.broker.estate.dialog.MessageDialog
import com.dalvolix.broker.estate.dialog.ShareDialog
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.GlideUtil
import com.dalvolix.broker.utils.JsonUtil
import com.dalvolix.broker.utils.showToast
import com.dalvolix.broker.utils.MapFactory
import com.zhy.autolayout.AutoLinearLayout
import java.io.Serializable

/**
 * Holds the loaded project in data and the list adapters created in onCreate. The banner field
 * stays uninitialized until bindViewData runs with a non-null newHouse.
 */
class ProjectPreviewUI2 : ActionBarUI() {
    /**
     * Null until the first successful loadData, and replaced on each successful refresh; every
     * view binding and most click handlers read it.
     */
    internal var data: NewHouseDetailsBean.NewHouseData? = null
    /**
     * Read from the intent in onCreate and sent as "id" in every request made here.
     */
    private lateinit var id: String

    /**
     * Assigned in bindViewData after the banner adapter is built, so it must not be read earlier.
     */
    private lateinit var banner: ConvenientBanner<NewHouseDetailsBean.Pics>
    private lateinit var bannerAdapter: BannerNewHouseAdapter
    private lateinit var tagsAdapter: NewHouseDetailsTagsAdapter
    private lateinit var commissionAdapter: NewHouseDetailsCommissionAdapter
    private lateinit var saleAdapter: NewHouseDetailsSaleAdapter
    private lateinit var unitTypeAdapter: UnitTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_project_preview_xiu)
        // Content stays hidden until loadData succeeds, so a failed first load leaves only the
        // action bar visible.
        findViewById<AutoLinearLayout>(R.id.contentView).visibility = View.GONE
        showBack(true, 0)
        showTitle(true, "项目详情")

        id = intent.getStringExtra(AppConfig.Id)
        // With an empty id the screen returns before any list, handler or request is set up, so it
        // stays blank and loadData never runs.
        if (id.isEmpty()) {
            return
        }

        //标签
        findViewById<RecyclerView>(R.id.tagRecycler).setLayoutManager(FlexboxLayoutManager(this))
        findViewById<RecyclerView>(R.id.tagRecycler).setNestedScrollingEnabled(false)
        // Tags flow in rows via FlexboxLayoutManager, with a 7dp gap on both axes from the grid
        // decoration.
        val dp_7 = DisplayUtil.dp2px(this, 7f)
        findViewById<RecyclerView>(R.id.tagRecycler).addItemDecoration(DefaultGridDecoration(this).setDivider(dp_7, dp_7))
        tagsAdapter = NewHouseDetailsTagsAdapter(this)
        findViewById<RecyclerView>(R.id.tagRecycler).setAdapter(tagsAdapter)

        //佣金政策
        findViewById<RecyclerView>(R.id.rvCommission).setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        val dp_10_2 = DisplayUtil.dp2px(this, 10f)
        findViewById<RecyclerView>(R.id.rvCommission).addItemDecoration(LinearDecoration(this).setBorder(0, dp_10_2, 0, dp_10_2).setDivider(dp_10_2))
        commissionAdapter = NewHouseDetailsCommissionAdapter(this)
        findViewById<RecyclerView>(R.id.rvCommission).setAdapter(commissionAdapter)
        findViewById<RecyclerView>(R.id.rvCommission).setNestedScrollingEnabled(false)
        // The commission list starts with two fixed entries; the expand button below swaps in
        // eight.
        val tempList = mutableListOf<String>()
        tempList.add("户型2 佣金7%")
        tempList.add("户型2 佣金7%")
        commissionAdapter.resetNotify(tempList)
        //展开
        val tempList2 = mutableListOf<String>()
        tempList2.add("户型2 佣金7%")
        tempList2.add("户型2 佣金7%")
        tempList2.add("户型2 佣金7%")
        tempList2.add("户型2 佣金7%")
        tempList2.add("户型2 佣金7%")
        tempList2.add("户型2 佣金7%")
        tempList2.add("户型2 佣金7%")
        tempList2.add("户型2 佣金7%")
        // Expanding replaces the list through resetNotify rather than appending, so repeated taps
        // still show eight rows.
        findViewById<TextView>(R.id.btnZhanKai).setMultipleClick {
            commissionAdapter.resetNotify(tempList2)
        }

        //销售信息
        findViewById<RecyclerView>(R.id.rvSale).setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        findViewById<RecyclerView>(R.id.rvSale).addItemDecoration(LinearDecoration(this).setBorder(0, dp_10_2, 0, dp_10_2).setDivider(dp_10_2))
        saleAdapter = NewHouseDetailsSaleAdapter(this)
        findViewById<RecyclerView>(R.id.rvSale).setAdapter(saleAdapter)
        findViewById<RecyclerView>(R.id.rvSale).setNestedScrollingEnabled(false)

        //户型
        findViewById<RecyclerView>(R.id.rvUnitType).setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
        val dp_1 = DisplayUtil.dp2px(this, 1f)
        // Horizontal unit-type cards are separated by a 1dp divider in #eeeeee.
        findViewById<RecyclerView>(R.id.rvUnitType).addItemDecoration(LinearDecoration(this).setDivider(dp_1).setColor(Color.parseColor("#eeeeee")))
        unitTypeAdapter = UnitTypeAdapter(this)
        findViewById<RecyclerView>(R.id.rvUnitType).setAdapter(unitTypeAdapter)
        findViewById<RecyclerView>(R.id.rvUnitType).setNestedScrollingEnabled(false)

        //下拉刷新
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setColorSchemeResources(R.color.actionBarColor)
        // Pull to refresh reloads without the blocking dialog; loadData reports the outcome back
        // to this layout.
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { loadData(true) }

        //项目信息
        findViewById<AutoLinearLayout>(R.id.btnProject).setMultipleClick {
            val intent = Intent(this, ProjectDetailsUI::class.java)
            // Passes the current data, which can still be null, as a Serializable extra.
            intent.putExtra(AppConfig.Data, data as Serializable?)
            // data!! requires a completed load. The article keyed "4" is added as share data only
            // when it exists.
            val article = data!!.getArticle("4")
            if (article != null) {
                intent.putExtra(AppConfig.ShareData, article)
            }
            startActivity(intent)
        }

        //地图
        findViewById<AutoLinearLayout>(R.id.llMap).setMultipleClick {
            toMap()
        }

        findViewById<AutoLinearLayout>(R.id.btnAddree).setMultipleClick { showGpsMenuDialog() }
        // The map is display only: controls are hidden and gestures are disabled, so it cannot be
        // panned or zoomed.
        findViewById<MapView>(R.id.mapView).showZoomControls(false)
        findViewById<MapView>(R.id.mapView).showScaleControl(false)
        findViewById<MapView>(R.id.mapView).map.uiSettings.setAllGesturesEnabled(false)
        // A tap on the map is forwarded to llMap's click, which opens toMap. POI taps return false
        // and are not consumed.
        findViewById<MapView>(R.id.mapView).map.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapPoiClick(mapPoi: MapPoi): Boolean = false

            override fun onMapClick(latLng: LatLng) {
                findViewById<AutoLinearLayout>(R.id.llMap).callOnClick()
            }
        })

        //楼盘特色
        findViewById<TextView>(R.id.btnEstateFeature).setMultipleClick {
            // The article keyed "1" supplies the page title and URL. Without it, only the fixed
            // title is sent and no Url extra is set.
            val article = data!!.getArticle("1")
            val intent = Intent(this, WebUI::class.java)
            if (article != null) {
                intent.putExtra(AppConfig.Title, article.title)
                intent.putExtra(AppConfig.Url, article.url)
            } else {
                intent.putExtra(AppConfig.Title, "楼盘卖点")
            }
            startActivity(intent)
        }

        //拓客技巧
        findViewById<TextView>(R.id.btnSkill).setMultipleClick {
            // Same pattern with the article keyed "3".
            val article = data!!.getArticle("3")
            val intent = Intent(this, WebUI::class.java)
            if (article != null) {
                intent.putExtra(AppConfig.Title, article.title)
                intent.putExtra(AppConfig.Url, article.url)
            } else {
                intent.putExtra(AppConfig.Title, "拓客技巧")
            }
            startActivity(intent)
        }

        //分销须知
        findViewById<TextView>(R.id.btnNotice).setMultipleClick {
            // Same pattern with the article keyed "2".
            val article = data!!.getArticle("2")
            val intent = Intent(this, WebUI::class.java)
            if (article != null) {
                intent.putExtra(AppConfig.Title, article.title)
                intent.putExtra(AppConfig.Url, article.url)
            } else {
                intent.putExtra(AppConfig.Title, "分销须知")
            }
            startActivity(intent)
        }

        //查看新闻列表
        findViewById<TextView>(R.id.tvNews).setMultipleClick {
            val intent = Intent(this, NewsListUI::class.java)
            // Passes the id from the intent, not newHouse.id.
            intent.putExtra(AppConfig.Id, id)
            startActivity(intent)
        }

        //电话咨询
        findViewById<TextView>(R.id.btnAdvisory).setMultipleClick {
            // Dials only when a consultation number is present; otherwise the tap does nothing.
            val phone = data?.newHouse?.consultation
            if (phone != null) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$phone")
                startActivity(intent)
            }
        }

        //立即报备
        findViewById<TextView>(R.id.btnReported).setMultipleClick {
            val intent = Intent(this, ReportedUI::class.java)
            // Both extras come from the loaded newHouse and are null before a load.
            intent.putExtra(AppConfig.Id, data?.newHouse?.id)
            intent.putExtra(AppConfig.Name, data?.newHouse?.title)
            startActivity(intent)
        }

        //我的客户
        findViewById<TextView>(R.id.btnClients).setMultipleClick {
            val intent = Intent(this, ClientsListUI::class.java)
            intent.putExtra(AppConfig.Id, data?.newHouse?.id)
            startActivity(intent)
        }

        //特价海报
        findViewById<LinearLayout>(R.id.btnSpecialPosters).setMultipleClick { loadSharePictures("30") }

        //分享项目
        findViewById<TextView>(R.id.btnShare).setMultipleClick {
            // ShareButtonClick is built with this activity and then invoked with the clicked view.
            ShareButtonClick(this@ProjectPreviewUI2)(it)
        }

        // The first load runs only after all views and handlers are wired, so bindViewData finds
        // its adapters initialized.
        loadData(false)
    }

    /**
     * Requests share pictures for this project with a blocking dialog. Type "30" opens
     * showTeJiaPosterDialog and any other type opens showPosterDialog. A null or empty list shows
     * a toast instead.
     */
    fun loadSharePictures(type: String) {
        val json = JsonObject()
        json.addProperty("id", id)
        json.addProperty("type", type)
        val function = { isN: Boolean, resultJson: String ->
            val bean = JsonUtil.getBean(resultJson, StringListBean::class.java)
            if (isN && bean != null && bean.httpCheck()) {
                // A list with no pictures still counts as a successful response, so only a toast
                // is shown and no dialog opens.
                if (bean.data.isNullOrEmpty()) {
                    showToast("没有可分享的图片")
                } else {
                    if (type == "30") {
                        showTeJiaPosterDialog(bean.data!!, this)
                    } else {
                        showPosterDialog(bean.data!!, this)
                    }
                }
            } else {
                // Covers network failure, unparseable JSON and a failed httpCheck; getFailureMsg
                // builds the text from whatever was returned.
                showToast(getFailureMsg(resultJson, bean))
            }
        }
        dialogJsonHttp(true, ApiUrl.loadSharePicture(), json, function)
    }

    /**
     * Fetches the same pictures without a dialog, only to update the tvNum badge. For example, 3
     * pictures show "3" and the badge is visible; a null or empty list hides it and sets "0".
     */
    private fun loadSharePicturesNotDialog(type: String) {
        val json = JsonObject()
        json.addProperty("id", id)
        json.addProperty("type", type)
        val function = { isN: Boolean, resultJson: String ->
            val bean = JsonUtil.getBean(resultJson, StringListBean::class.java)
            if (isN && bean != null && bean.httpCheck()) {
                findViewById<TextView>(R.id.tvNum).visibility = if (bean.data != null && bean.data!!.isNotEmpty()) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.tvNum).setText(if (bean.data == null || bean.data!!.isEmpty()) "0" else "${bean.data!!.size}")
            } else {
                showToast(getFailureMsg(resultJson, bean))
            }
        }
        jsonHttp(ApiUrl.loadSharePicture(), json, function)
    }

    /**
     * isPull selects the request style. The initial load blocks with a dialog; a pull refresh
     * also reports its result to the refresh layout. Either reveals contentView on success. A
     * response without data counts as failure.
     */
    private fun loadData(isPull: Boolean) {
        val json = JsonObject()
        json.addProperty("id", id)
        val function = { isN: Boolean, resultJson: String ->
            val bean = JsonUtil.getBean(resultJson, NewHouseDetailsBean::class.java)
            if (isN && bean != null && bean.httpCheck() && bean.data != null) {
                if (isPull) {
                    findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setRefreshResult(true)
                }
                findViewById<AutoLinearLayout>(R.id.contentView).visibility = View.VISIBLE

                // data must be assigned before bindViewData, which reads it through data!!
                // throughout.
                data = bean.data
                bindViewData()
            } else {
                if (isPull) {
                    findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setRefreshResult(false)
                }
                showFailureToast(resultJson, bean)
            }
        }

        if (isPull) {
            jsonHttp(ApiUrl.NewHouseInfo(), json, function)
        } else {
            dialogJsonHttp(true, ApiUrl.NewHouseInfo(), json, function)
        }
    }

    private fun bindViewData() {

        // isPoster "1" shows the special poster button and loads its count badge; any other value,
        // or a null newHouse, hides it and skips the request.
        findViewById<LinearLayout>(R.id.btnSpecialPosters).visibility = if (data!!.newHouse?.isPoster == "1") View.VISIBLE else View.GONE
        if (data!!.newHouse?.isPoster == "1") {
            loadSharePicturesNotDialog("30")
        }

        // res is the nullable newHouse, and most text fields fall back to "-" when it or its field
        // is null.
        val res = data!!.newHouse
        findViewById<TextView>(R.id.tvTitle).setText(res?.title?:"-")
        findViewById<TextView>(R.id.tvJunJia).setText("均价:" + (res?.unitPrice?:"-"))
        // Counts houseTypes, for example 3 types give "户型介绍(3)", and a null or empty list gives 0.
        findViewById<TextView>(R.id.tvUnitType).setText("户型介绍(" + (if (data!!.houseTypes.isNullOrEmpty()) 0 else data!!.houseTypes!!.size) + ")")
        findViewById<TextView>(R.id.tvFloor).setText(res?.constructionArea?:"-")
        findViewById<TextView>(R.id.tvAddree).setText("楼盘地址:   " + (res?.address?:"-"))
        findViewById<TextView>(R.id.tvUse).setText("独家优惠：" + (res?.exclusiveOffers?:"-"))
        findViewById<TextView>(R.id.tvSize).setText("团购优惠：" + (res?.groupPurchaseDiscount?:"-"))

        // distributionStatus 0, or a null value through ?: 0, shows on sale; any other number,
        // such as 1, shows closed.
        findViewById<TextView>(R.id.tvDecoration).text = if (0 == res?.distributionStatus?:0) "销售状态：在售" else "销售状态：关闭"
        findViewById<TextView>(R.id.tvBuildType).text = "合作电商：" + (res?.ecommerce?:"-")
        findViewById<TextView>(R.id.tvOrientation).text = "最新开盘：" + (res?.latestOpen?:"-")
        findViewById<TextView>(R.id.tvYears).text = "交房时间：" + (res?.deliveryTime?:"-")
        // Unlike the lines above, the dates have no "-" fallback, so a missing date is rendered by
        // string concatenation as null.
        findViewById<TextView>(R.id.tvValidPeriod).text = "合约期限：" + res?.cooperationStartDate + '至' + res?.cooperationEndDate

        //佣金信息
        findViewById<TextView>(R.id.tvCommissionTitle).setText(res?.commissionStandard?:"-")
        findViewById<TextView>(R.id.tvCommissionTitleInfo).setText(res?.commissionInfo?:"-")

        //楼盘信息
        findViewById<TextView>(R.id.tvHoust1_2).setText(res?.propertyYear?:"-")
        findViewById<TextView>(R.id.tvHoust1_4).setText(res?.decorateName?:"-")
        findViewById<TextView>(R.id.tvHoust2_2).setText(res?.buildingTypeName?:"-")
        findViewById<TextView>(R.id.tvHoust2_4).setText(res?.volumeRate?:"-")
        findViewById<TextView>(R.id.tvHoust3_2).setText(res?.greenRate?:"-")
        findViewById<TextView>(R.id.tvHoust3_4).setText(res?.plannUsers?:"-")
        findViewById<TextView>(R.id.tvHoust4_2).setText(res?.floorArea?:"-")
        findViewById<TextView>(R.id.tvHoust4_4).setText(res?.constructionArea?:"-")
        findViewById<TextView>(R.id.tvHoust5_2).setText(res?.floorConditions?:"-")
        findViewById<TextView>(R.id.tvHoust6_2).setText(res?.projectProgress?:"-")
        findViewById<TextView>(R.id.tvHoust7_2).setText(res?.developer?:"-")
        findViewById<TextView>(R.id.tvHoust8_2).setText(res?.investors?:"-")

        // 在售信息
        val tempList = mutableListOf<String>()
        tempList.add("物业类型：" + (res?.useTypeName?:"-"))
        tempList.add("参考单价：" + (res?.unitPrice?:"-"))
        tempList.add("楼盘总价：" + (res?.totalPrice?:"-"))
        tempList.add("在售户型：" + (res?.salesHouseType?:"-"))
        tempList.add("售楼地址：" + (res?.salesAddress?:"-"))
        // Only the first license is shown; a null or empty licenses list gives "-".
        val bean = data!!.licenses?.firstOrNull()
        tempList.add("预售许可证：" + (bean?.license?:"-"))
        // resetNotify replaces the sale rows, so a refresh does not duplicate them.
        saleAdapter.resetNotify(tempList)

        unitTypeAdapter.resetNotify(data!!.houseTypes)

        // 配套信息
        findViewById<TextView>(R.id.tvProperty1_2).setText(res?.carParkSpaces?:"-")
        findViewById<TextView>(R.id.tvProperty1_4).setText(res?.parkSpaceRatio?:"-")
        findViewById<TextView>(R.id.tvProperty2_2).setText(res?.propertyCosts?:"-")
        findViewById<TextView>(R.id.tvProperty3_2).setText(res?.propertyCompany?:"-")
        // This sets tvHoust1_4 a second time with the same "-" fallback, so a null decorateName
        // shows "-".
        findViewById<TextView>(R.id.tvHoust1_4).setText(res?.decorateName?:"-")

        // Passes the possibly null tagsList straight to the adapter.
        tagsAdapter.resetNotify(res?.tagsList)


        //地图
        val latLng = LatLng(res?.lat?:1.0, res?.lng?:1.0)
        val status = MapStatus.Builder().target(latLng).zoom(18.0f)
        findViewById<MapView>(R.id.mapView).map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status.build()))
        val mapLocation = BitmapDescriptorFactory.fromResource(R.mipmap.map_location)
        val option = MarkerOptions().position(latLng).icon(mapLocation).draggable(false).animateType(MarkerOptions.MarkerAnimateType.grow)
        // Each call adds a marker overlay; nothing here clears earlier overlays before adding one.
        findViewById<MapView>(R.id.mapView).map.addOverlay(option)

        // Binding stops here when newHouse is null. After this check res is smart-cast to non-null, which
        // the lines below rely on.
        if (res == null) return
        findViewById<TextView>(R.id.tvPropertyDescription).setText(res.propertyDescription)

        //轮播图，点击进入大图预览
        bannerAdapter = BannerNewHouseAdapter(this) {
            val intent = Intent(this, PreviewUI::class.java)
            val list = mutableListOf<String>()
            data!!.attrs?.forEach {
                list.add(String.format("https://bucket.oss.example/%s?x-oss-process=style/%s", it.text ?: "", "sy"))
            }
            intent.putExtra(PreviewUI.previewList, PreviewUI.PreviewList(list, banner.currentItem) as Serializable)
            startActivity(intent)
        }
        banner = findViewById<ConvenientBanner<NewHouseDetailsBean.Pics>>(R.id.banner)!!

        //楼盘
        findViewById<TextView>(R.id.tvBannerCount).setMultipleClick {
            // Collects picture groups by code "1" to "8" in fixed order and skips empty ones. For
            // example, if only codes 2 and 4 have pictures, the gallery receives 实景图 then 户型图.
            val photoList = arrayListOf<HousePicsBean>()
            val pics1 = data?.getPics("1")
            if (pics1 != null && pics1.size > 0) {
                photoList.add(HousePicsBean("外景图", pics1))
            }
            val pics2 = data?.getPics("2")
            if (pics2 != null && pics2.size > 0) {
                photoList.add(HousePicsBean("实景图", pics2))
            }
            val pics3 = data?.getPics("3")
            if (pics3 != null && pics3.size > 0) {
                photoList.add(HousePicsBean("效果图", pics3))
            }
            val pics4 = data?.getPics("4")
            if (pics4 != null && pics4.size > 0) {
                photoList.add(HousePicsBean("户型图", pics4))
            }
            val pics5 = data?.getPics("5")
            if (pics5 != null && pics5.size > 0) {
                photoList.add(HousePicsBean("交通图", pics5))
            }
            val pics6 = data?.getPics("6")
            if (pics6 != null && pics6.size > 0) {
                photoList.add(HousePicsBean("规划图", pics6))
            }
            val pics7 = data?.getPics("7")
            if (pics7 != null && pics7.size > 0) {
                photoList.add(HousePicsBean("配套图", pics7))
            }
            val pics8 = data?.getPics("8")
            if (pics8 != null && pics8.size > 0) {
                photoList.add(HousePicsBean("样板图", pics8))
            }

            val unitDataList = mutableListOf<NewHouseDetailsBean.NewHouseTypeRoomModel>()
            data?.houseTypesGroup?.forEach {
                unitDataList.add(it)
            }

            // Opens the gallery with the grouped pictures and the whole data object.
            ProjectGalleryUI.start(this, photoList, data)
        }

        // Builds the same picture groups as the banner-count handler, then opens the gallery with
        // the extra argument 1.
        findViewById<ConstraintLayout>(R.id.unitTypeLayout).setMultipleClick {
            val photoList = arrayListOf<HousePicsBean>()
            val pics1 = data?.getPics("1")
            if (pics1 != null && pics1.size > 0) {
                photoList.add(HousePicsBean("外景图", pics1))
            }
            val pics2 = data?.getPics("2")
            if (pics2 != null && pics2.size > 0) {
                photoList.add(HousePicsBean("实景图", pics2))
            }
            val pics3 = data?.getPics("3")
            if (pics3 != null && pics3.size > 0) {
                photoList.add(HousePicsBean("效果图", pics3))
            }
            val pics4 = data?.getPics("4")
            if (pics4 != null && pics4.size > 0) {
                photoList.add(HousePicsBean("户型图", pics4))
            }
            val pics5 = data?.getPics("5")
            if (pics5 != null && pics5.size > 0) {
                photoList.add(HousePicsBean("交通图", pics5))
            }
            val pics6 = data?.getPics("6")
            if (pics6 != null && pics6.size > 0) {
                photoList.add(HousePicsBean("规划图", pics6))
            }
            val pics7 = data?.getPics("7")
            if (pics7 != null && pics7.size > 0) {
                photoList.add(HousePicsBean("配套图", pics7))
            }
            val pics8 = data?.getPics("8")
            if (pics8 != null && pics8.size > 0) {
                photoList.add(HousePicsBean("样板图", pics8))
            }

            val unitDataList = mutableListOf<NewHouseDetailsBean.NewHouseTypeRoomModel>()
            data?.houseTypesGroup?.forEach {
                unitDataList.add(it)
            }

            ProjectGalleryUI.start(this, photoList, data,1)
        }

        // Sets the banner pages from attrs, the same list the preview click turns into URLs, so
        // the banner index matches the preview list.
        banner.setPages(bannerAdapter, data!!.attrs)
        // The clients button is enabled and shown only when isCanReportUser is 1; viewClients
        // copies its visibility so the two always appear together.
        findViewById<TextView>(R.id.btnClients).setEnabled(res.isCanReportUser == 1)
        findViewById<TextView>(R.id.btnClients).setVisibility(if (res.isCanReportUser == 1) View.VISIBLE else View.GONE)
        findViewById<View>(R.id.viewClients).visibility = findViewById<TextView>(R.id.btnClients).visibility
        GlideUtil.loadOss(this, res.picture, findViewById<ImageView>(R.id.ivIcon))
        findViewById<TextView>(R.id.tvName).setText(res.title)
        findViewById<TextView>(R.id.tvPrice).setText(res.unitPrice)

        findViewById<TextView>(R.id.tvAddress).setText("　　" + res.address)
        val joinContent2 = "参与经纪人:" + res.brokerNum +
                "　意向客户：" + res.reportNum
        findViewById<TextView>(R.id.tvJoin).text = String.format(joinContent2)
        findViewById<TextView>(R.id.tvDiscounts).setText(res.exclusiveOffers)
        findViewById<TextView>(R.id.tvGroup).setText(res.groupPurchaseDiscount)
        findViewById<TextView>(R.id.tvBrokerage).setText(res.commissionStandard)
        findViewById<TextView>(R.id.tvTakePrice).setText(res.lookRewardAmount)
        findViewById<TextView>(R.id.tvFinishAward).setText(res.dealRewardAmount)
    }


    /**
     * Binds each commission string to tvTitle in one row layout. As an inner class, it can be
     * built only from an instance of this activity.
     */
    inner class NewHouseDetailsCommissionAdapter(mContext: Context) : BaseRecyclerAdapter<String>(mContext) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder =
                RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_house_details_commission, parent, false))

        override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
            holder.setText(R.id.tvTitle, bean)
        }
    }

    /**
     * Same binding for the sale rows that bindViewData builds as label-and-value strings.
     */
    inner class NewHouseDetailsSaleAdapter(mContext: Context) : BaseRecyclerAdapter<String>(mContext) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder =
                RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_house_details_sale, parent, false))

        override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
            holder.setText(R.id.tvTitle, bean)
        }
    }

    /**
     * Cards for houseTypes in the horizontal list. ui exposes the enclosing activity to code that
     * holds the adapter.
     */
    inner class UnitTypeAdapter(mContext: Context) : BaseRecyclerAdapter<NewHouseDetailsBean.HouseType>(mContext) {
        val ui: ProjectPreviewUI2 get() = this@ProjectPreviewUI2

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder =
                RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_house_unit_type, parent, false))

        override fun onBindViewHolder(holder: RecyclerHolder, bean: NewHouseDetailsBean.HouseType) {
            super.onBindViewHolder(holder, bean)

            GlideUtil.loadOss(mContext, bean.picture, holder.itemView.findViewById<ImageView>(R.id.iv))
            holder.itemView.findViewById<TextView>(R.id.tvTitle).text = bean.title
            // For example, constructionArea 89 and face 南 give "建筑面积：89㎡   朝南"; totalPrice 120
            // gives "总价：120万".
            holder.itemView.findViewById<TextView>(R.id.tvAcreage).text = "建筑面积：" + bean.constructionArea + "㎡" + "   朝" + bean.face
            holder.itemView.findViewById<TextView>(R.id.tvPrice).text = "总价：" + bean.totalPrice + "万"

            // Each card's click handler is built from this adapter and the bound HouseType.
            holder.itemView.setMultipleClick(UnitTypeClickListener(this, bean))

        }
    }

    //跳转地图
    private fun toMap() {
        // Does nothing before a load. Missing coordinates fall back to 1.0, as in bindViewData.
        val houseData = data ?: return
        val intent = Intent(this, MapNearbyUI::class.java)
        intent.putExtra(AppConfig.LatLng, LatLng(houseData.newHouse?.lat?:1.0, houseData.newHouse?.lng?:1.0))
        intent.putExtra(AppConfig.Title, houseData.newHouse?.title)
        startActivity(intent)
    }

    //底部选择地图导航
    fun showGpsMenuDialog() {
        // Lists the navigation apps that MapFactory finds; with none, the method shows a toast and
        // returns without a dialog.
        val menus = MapFactory.getMapApks(this)
        if (menus.isEmpty()) {
            showToast("没有可导航软件")
            return
        }
        val menuDialog = MenuDialog(this)
        // The chosen title is matched against the Baidu, Gaode and Tencent entries. Each is given
        // the address and a "lng,lat" string, longitude first. The dialog is dismissed for any
        // choice, even one that matches none.
        menuDialog.setMenus(menus) {
            if (it == MapFactory.MapApk.BaiDu.title) {
                MapFactory.startBaiDuGps(this@ProjectPreviewUI2, data?.newHouse?.address, "${data?.newHouse?.lng},${data?.newHouse?.lat}")
            } else if (it == MapFactory.MapApk.GaoDe.title) {
                MapFactory.startGaoDeGps(this@ProjectPreviewUI2, data?.newHouse?.address, "${data?.newHouse?.lng},${data?.newHouse?.lat}")
            } else if (it == MapFactory.MapApk.Tencent.title) {
                MapFactory.startTencentGps(this@ProjectPreviewUI2, data?.newHouse?.address, "${data?.newHouse?.lng},${data?.newHouse?.lat}")
            }
            menuDialog.dismiss()
        }
        menuDialog.show()
    }

    internal var shareDialog: ShareDialog? = null
    internal var messageDialog: MessageDialog? = null
}
