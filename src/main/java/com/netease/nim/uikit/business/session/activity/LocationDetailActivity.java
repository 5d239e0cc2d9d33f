/*
 * Shows a single read-only point on a Baidu map with a red marker at zoom level 18. onCreate reads
 * longitude, latitude and address from the Intent extras, then sets up the map view and marker
 * icon, then centres and marks the map. setUpMap must run last, since it uses baiduMap and
 * bitmapDescriptor from initView and the coordinates from initData.
 */
package com.netease.nim.uikit.business.session.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;

public class LocationDetailActivity extends UI {

    private MapView mapView;
    private BaiduMap baiduMap;
    private BitmapDescriptor bitmapDescriptor;
    private double latitude;
    private double longitude;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_detail);
        initData();
        initView();
        setUpMap();
    }

    private void setUpMap() {
        // Clearing overlays first leaves only the one marker added below.
        baiduMap.clear();
        LatLng latLng = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory
                .newMapStatus(builder.build()));
        //定位图标
        MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
        //在地图上添加Marker并显示
        baiduMap.addOverlay(options);
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras, both coordinates stay 0.0 and the map centres on latitude 0, longitude
        // 0.
        if(bundle!=null){
            longitude = bundle.getDouble("longitude");
            latitude = bundle.getDouble("latitude");
            address = bundle.getString("address");
        }
    }

    private void initView() {
        findViewById(R.id.ivBack).setOnClickListener(view->finish());
        mapView = (MapView)findViewById(R.id.mapView);
        baiduMap = mapView.getMap();
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_red);
        baiduMap.setMyLocationEnabled(false);  //关闭定位图层
        //隐藏缩放控件
        mapView.showZoomControls(false);
    }

    @Override
    protected void onDestroy() {
        // Releases the map view and the marker bitmap created in initView, and nulls both after
        // release.
        mapView.onDestroy();
        mapView = null;
        bitmapDescriptor.recycle();
        bitmapDescriptor = null;
        super.onDestroy();
    }
}
