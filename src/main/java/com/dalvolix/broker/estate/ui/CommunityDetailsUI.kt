/*
 * Detail screen for one community, opened through start() with an id that loadDetails later reads
 * back from the intent. onCreate hides the content, sets up the picture banner, two key/value
 * lists and a static map preview, then requests the details. On a successful response the content
 * becomes visible, the result is stored in data and bindData fills the map marker, lists, banner
 * counter and texts. The map click, the map button, the banner page listener and bindData all read
 * the same data field.
 */
package com.dalvolix.broker.estate.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.bigkoo.convenientbanner.listener.OnPageChangeListener
import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BannerAdapter
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.GridDecoration
import com.dalvolix.broker.config.LinearDecoration
import com.dalvolix.broker.estate.bean.BuildingInfoBean
import com.dalvolix.broker.estate.bean.KeyValue
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil

class CommunityDetailsUI : ShadeActionBarUI() {

    companion object {
        /**
         * Stores houseId under AppConfig.Id, and a null id is stored as it is; loadDetails sends
         * that value as the request's "id".
         */
        fun start(context: Context, houseId: String?) {
            val intent = Intent(context, CommunityDetailsUI::class.java)
            intent.putExtra(AppConfig.Id, houseId)
            context.startActivity(intent)
        }
    }

    /**
     * Assigned only in the success branch of loadDetails, just before bindData runs.
     */
    private lateinit var data: BuildingInfoBean.BuildingInfo
    private lateinit var banner: ConvenientBanner<String>
    private lateinit var bannerAdapter: BannerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_community_details)
        setTitle("小区详情")

        // Stays hidden until a response passes every check in loadDetails.
        findViewById<LinearLayout>(R.id.contentView).visibility = View.GONE
        // Passes the change in vertical offset since the last callback, for example from 120 to
        // 150 gives 30 and from 150 back to 120 gives -30.
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            scroll(scrollY - oldScrollY)
        }

        banner = findViewById(R.id.banner)
        // Indicator dots are hidden because tvBannerCount shows the position as text.
        banner.setPointViewVisible(false)
        bannerAdapter = BannerAdapter(this)

        // Converted once and used both as the grid's two spacings and as the linear list's
        // divider.
        val dp13 = DisplayUtil.dp2px(this, 13f)

        // Two columns, so the six grid entries set in bindData fill three rows.
        findViewById<RecyclerView>(R.id.infoGridRecycler).layoutManager = GridLayoutManager(this, 2)
        // Nested scrolling is turned off so the whole page scrolls as one inside the
        // NestedScrollView.
        findViewById<RecyclerView>(R.id.infoGridRecycler).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.infoGridRecycler).addItemDecoration(GridDecoration(this).setDivider(dp13, dp13))
        infoGridAdapter = HouseInfoAdapter(this)
        findViewById<RecyclerView>(R.id.infoGridRecycler).adapter = infoGridAdapter

        findViewById<RecyclerView>(R.id.infoLinearRecycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.infoLinearRecycler).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.infoLinearRecycler).addItemDecoration(LinearDecoration(this).setDivider(dp13))
        infoLinearAdapter = HouseInfoAdapter(this)
        findViewById<RecyclerView>(R.id.infoLinearRecycler).adapter = infoLinearAdapter

        findViewById<MapView>(R.id.mapView).showZoomControls(false)
        findViewById<MapView>(R.id.mapView).showScaleControl(false)
        // With every gesture off the map acts as a fixed preview, and a tap opens MapNearbyUI
        // instead.
        findViewById<MapView>(R.id.mapView).map.uiSettings.setAllGesturesEnabled(false)
        findViewById<MapView>(R.id.mapView).map.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng) {
                // Opens at the community's stored coordinates and name, not at the tapped latLng.
                val intent = Intent(this@CommunityDetailsUI, MapNearbyUI::class.java)
                intent.putExtra(AppConfig.LatLng, LatLng(data.lat, data.lng))
                intent.putExtra(AppConfig.Title, data.name)
                startActivity(intent)
            }

            // Taps on points of interest start nothing.
            override fun onMapPoiClick(mapPoi: MapPoi): Boolean {
                return false
            }
        })
        // Does the same as a tap on the map preview.
        findViewById<TextView>(R.id.btnMap).setMultipleClick {
            val intent = Intent(this@CommunityDetailsUI, MapNearbyUI::class.java)
            intent.putExtra(AppConfig.LatLng, LatLng(data.lat, data.lng))
            intent.putExtra(AppConfig.Title, data.name)
            startActivity(intent)
        }

        loadDetails()
    }

    /**
     * The MapView gets the activity's resume, pause and destroy calls so it follows the activity
     * lifecycle.
     */
    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    /**
     * The banner turns pages on its own only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        banner.startTurning()
    }

    override fun onStop() {
        super.onStop()
        banner.stopTurning()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapView).onDestroy()
    }

    @SuppressLint("SetTextI18n")
    private fun bindData() {
        data.let {
            val latLng = LatLng(it.lat, it.lng)
            // Centers the camera on the community at zoom level 18.
            val status = MapStatus.Builder().target(latLng).zoom(18f)
            findViewById<MapView>(R.id.mapView).map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status.build()))

            // The bubble is inflated without a parent and then turned into a bitmap, so the marker
            // shows a snapshot of its texts at this moment.
            val bubble = LayoutInflater.from(this).inflate(R.layout.layout_map_bubble, null)
            bubble.findViewById<TextView>(R.id.tvName).text = it.name
            bubble.findViewById<TextView>(R.id.tvAddress).text = it.address

            val bitmapDescriptor = BitmapDescriptorFactory.fromView(bubble)
            // The 0.5, 0.8 anchor centers the image horizontally and puts the map point 80 percent
            // of the way down it.
            val option = MarkerOptions().anchor(0.5f, 0.8f).position(latLng)
                    .icon(bitmapDescriptor).animateType(MarkerOptions.MarkerAnimateType.none)
            findViewById<MapView>(R.id.mapView).map.addOverlay(option)

            // Any missing field is shown as "-", so every row still appears.
            infoGridAdapter.resetNotify(mutableListOf(
                    KeyValue("年代：　　", it.year ?: "-"),
                    KeyValue("楼型：　　", it.buildingType ?: "-"),
                    KeyValue("楼栋总数：", it.buildingCount ?: "-"),
                    KeyValue("房屋总数：", it.houseCount ?: "-"),
                    KeyValue("车位配比：", it.parkingRate ?: "-"),
                    KeyValue("停车费：　", it.parkingFee ?: "-")))
            infoLinearAdapter.resetNotify(mutableListOf(
                    KeyValue("车位数：　", it.carNum ?: "-"),
                    KeyValue("物业公司：", it.propertyName ?: "-"),
                    KeyValue("物业费用：", it.propertyCost ?: "-"),
                    KeyValue("开发商：　", it.developer ?: "-")
            ))

            // When pictures is null no pages are set and the counter text is left unchanged.
            it.pictures?.let {
                banner.setPages(bannerAdapter, it)
                // An empty list shows "0/0". Otherwise, with currentItem 0 and 5 pictures, the
                // counter shows "1/5".
                if (it.size == 0) {
                    findViewById<TextView>(R.id.tvBannerCount).text = "0/${it.size}"
                } else {
                    findViewById<TextView>(R.id.tvBannerCount).text = "${banner.currentItem + 1}/${it.size}"
                }
            }
            banner.setOnPageChangeListener(object : OnPageChangeListener {
                override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                }

                override fun onPageSelected(posi: Int) {
                    // posi is zero-based, so selecting the third of five pictures (posi 2) shows
                    // "3/5".
                    findViewById<TextView>(R.id.tvBannerCount).text = "${posi + 1}/${data.pictures?.size}"
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                }
            })

            findViewById<TextView>(R.id.tvName).text = it.name
            findViewById<TextView>(R.id.tvAddress).text = it.address
            findViewById<TextView>(R.id.tvDescription).text = it.buildingInfo
            // The traffic text is set to an empty string here, so the check below sets routeLayout
            // to GONE.
            findViewById<TextView>(R.id.tvTraffic).text = ""
            // The route section is only shown when there is traffic text
            findViewById<LinearLayout>(R.id.routeLayout).visibility = if (findViewById<TextView>(R.id.tvTraffic).text.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sends the intent's id as JSON and handles the reply in one callback that receives a success
     * flag and the raw json.
     */
    private fun loadDetails() {
        val param = JsonObject()
        param.addProperty("id", intent.getStringExtra(AppConfig.Id))
        dialogJsonHttp(true, ApiUrl.GetBuildingInfo(), param) { isOk: Boolean, json: String ->
            val bean = JsonUtil.getBean(json, BuildingInfoBean::class.java)
            // Content is shown only when the request succeeded, httpCheck returns true and data is
            // present. In every other case the raw json and the parsed bean, which may be null, go
            // to showFailureToast.
            if (isOk && bean?.httpCheck() == true && bean.data != null) {
                // Made visible before bindData fills it.
                findViewById<LinearLayout>(R.id.contentView).visibility = View.VISIBLE
                data = bean.data!!
                bindData()
            } else {
                showFailureToast(json, bean)
            }
        }
    }

    /**
     * Both adapters are created in onCreate and refilled through resetNotify in bindData.
     */
    private lateinit var infoGridAdapter: HouseInfoAdapter
    private lateinit var infoLinearAdapter: HouseInfoAdapter

    /**
     * A single adapter class serves both the two-column grid and the single-column list, and each
     * item shows one KeyValue as a key text beside a value text.
     */
    class HouseInfoAdapter(context: Context) : BaseRecyclerAdapter<KeyValue>(context) {
        override fun onBindViewHolder(holder: RecyclerHolder, bean: KeyValue) {
            holder.itemView.findViewById<TextView>(R.id.tvKey).text = bean.key
            holder.itemView.findViewById<TextView>(R.id.tvValue).text = bean.value
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            // The row is inflated against parent without attaching it, so the RecyclerView adds it
            // itself.
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_estate_house_info, parent, false))
        }
    }
}
