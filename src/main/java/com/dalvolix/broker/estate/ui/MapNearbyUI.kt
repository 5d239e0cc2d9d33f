/*
 * Shows a map centred on a location passed in the intent and searches Baidu's nearby POI service
 * for the amenity category picked in a horizontal list. onCreate reads the location, builds the
 * category list, adds a centre marker with zIndex -1 and runs a first search for the adapter's
 * current selection. Each later pick clears the map, re-adds the centre marker and searches again.
 * Results become markers whose zIndex is their index in the result list, which the marker click
 * handler uses to look up the POI in nearbyPois and toast its distance from the centre.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.utils.DistanceUtil
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.NearbyAdapter
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.MapNearby
import com.dalvolix.broker.estate.extends_.showToast
import kotlinx.android.synthetic.main.ui_map_nearby.*

/**
 * 查找附近配套
 */
class MapNearbyUI : ActionBarUI() {
    // Created in onCreate only when a location arrives, then destroyed and nulled in onDestroy, so
    // the safe calls turn later searches into no-ops.
    private var search: PoiSearch? = null
    private lateinit var adapter: NearbyAdapter
    // Last non-empty result list drawn on the map, indexed by marker zIndex; an empty or failed
    // search leaves it unchanged.
    private var nearbyPois: List<PoiInfo>? = null

    private var latLng: LatLng? = null
    private val markerClick: BaiduMap.OnMarkerClickListener = object : BaiduMap.OnMarkerClickListener {
        override fun onMarkerClick(marker: Marker): Boolean {
            // The centre marker is tagged with zIndex -1 and has no POI entry; returning false in
            // every branch leaves the map's default click handling in place.
            if (marker.zIndex==-1){
                return false
            }
            // DistanceUtil gives metres as a Double and toInt truncates, so 153.8 m is shown as
            // 153m.
            val distance = DistanceUtil.getDistance(latLng, marker.position).toInt()
            showToast("${nearbyPois?.get(marker.zIndex)?.name}距离：${distance}m")
            return false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_map_nearby)
        showBack(true,0)
        showTitle(true,intent.getStringExtra(AppConfig.Title))

        mapView.showScaleControl(false)
        mapView.showZoomControls(false)
        val uiSettings = mapView.map.uiSettings
        uiSettings.setOverlookingGesturesEnabled(false)

        latLng = intent.getParcelableExtra(AppConfig.LatLng)
        // Without a location nothing is set up: the adapter stays uninitialised, no search object
        // is created and no search runs.
        if (latLng!=null){
            initNearbyRecycler()

            search = PoiSearch.newInstance()
            //设置中心点
            val builder = MapStatus.Builder().target(latLng).zoom(17f)
            mapView.map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
            mapView.map.setOnMarkerClickListener(markerClick)
            //初始化标注点
            val bdA = BitmapDescriptorFactory.fromResource(R.mipmap.map_location)
            val option = MarkerOptions()
                    .position(latLng)
                    .icon(bdA)
                    .zIndex(-1)
                    .animateType(MarkerOptions.MarkerAnimateType.grow)
            mapView.map.addOverlay(option)

            // The first search uses whatever the adapter reports as selected before any tap.
            searchNearby(adapter.select.name, adapter.select.icon)
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        search?.destroy()
        search = null
        mapView.onDestroy()
    }

    /**
     * 初始化附近地图选项
     */
    private fun initNearbyRecycler() {
        val data = ArrayList<MapNearby>()
        data.add(MapNearby("公交", R.mipmap.map_bus))
        data.add(MapNearby("地铁", R.mipmap.map_subway))
        data.add(MapNearby("学校", R.mipmap.map_school))
        data.add(MapNearby("餐饮", R.mipmap.map_cate))
        data.add(MapNearby("医院", R.mipmap.map_hospital))
        data.add(MapNearby("银行", R.mipmap.map_bank))
        data.add(MapNearby("购物", R.mipmap.map_store))

        recyclerView.layoutManager = LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false)
        adapter = NearbyAdapter(this, data) {
            // clear removes every overlay, including the centre marker, so it is rebuilt here
            // before the new results arrive.
            mapView.map.clear()
            //初始化标注点
            val bdA = BitmapDescriptorFactory.fromResource(R.mipmap.map_location)
            val option = MarkerOptions()
                    .position(latLng)
                    .icon(bdA)
                    .zIndex(-1)
            mapView.map.addOverlay(option)

            searchNearby(it.name,it.icon)
        }
        recyclerView.adapter = adapter
    }

    /**
     * 搜索附近
     */
    private fun searchNearby(keyword:String,icon:Int){
        val option = PoiNearbySearchOption().keyword(keyword)
        option.location(latLng)
        // The 2000 m radius matches the distance quoted in the not-found messages; a capacity of
        // 30 limits one page of results, keeping marker indexes from 0 to 29.
        option.mRadius = 2000
        option.mPageCapacity = 30

        // The listener is replaced on each search so the callback sees this call's keyword and
        // icon.
        search?.setOnGetPoiSearchResultListener(object : OnGetPoiSearchResultListener {
            override fun onGetPoiResult(p0: PoiResult?) {
                // Error codes other than the ones tested here fall through without any message.
                if (p0 == null || p0.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    showToast("附近2000米内没有搜索到$keyword")
                }else if (p0.error == SearchResult.ERRORNO.NETWORK_ERROR
                        || p0.error == SearchResult.ERRORNO.NETWORK_TIME_OUT) {
                    showToast("请检查您的网络是否连接")
                } else if (p0.error == SearchResult.ERRORNO.NO_ERROR) {
                    val allPoi=p0.allPoi
                    // A successful response with no POIs is reported the same way as not found.
                    if (allPoi==null || allPoi.size==0){
                        showToast("附近2000米内没有搜索到$keyword")
                    }else {
                        initMapIcon(allPoi,icon)
                    }
                }
            }

            override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult) {
            }

            override fun onGetPoiDetailResult(p0: PoiDetailSearchResult?) {
            }

            override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult) {
            }

        })

        //发起检索请求
        search?.searchNearby(option)
    }

    /**
     * 初始化地址图标
     */
    private fun initMapIcon(allPoi: List<PoiInfo>,icon: Int){
        nearbyPois=allPoi
        // Using the loop index as zIndex ties each marker to its position in allPoi, which
        // markerClick reads back.
        for(i in 0 until allPoi.size){
            val poiInfo=allPoi[i]
            // Every result marker uses the icon of the category that was searched.
            val bdA = BitmapDescriptorFactory.fromResource(icon)
            val option = MarkerOptions()
                    .position(poiInfo.location)
                    .icon(bdA)
                    .zIndex(i)
                    .animateType(MarkerOptions.MarkerAnimateType.grow)
            mapView.map.addOverlay(option)
        }
    }
}
