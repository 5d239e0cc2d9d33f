/*
 * Lets the user pick a location on a Baidu map and hands it back through a
 * LocationProvider.Callback. start stores the callback in a static field and launches the screen,
 * and onCreate wires the views and starts a one-shot location request. When LocationListener
 * receives a fix, it records the coordinates and address, marks the map, seeds poiItemList with
 * the current position and runs a nearby POI search. The search listener appends the results and
 * builds the list. Tapping a row makes it the selected location, and the send button passes the
 * selected longitude, latitude and address to the callback and closes the screen.
 */
package com.netease.nim.uikit.business.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.melvovel.utils.ToastUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.PoiSearchResult;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LocatingActivity extends UI {

    /**
     * Intent extra key carrying the label for the send button.
     */
    private final static String SEND_BTN_TEXT = "sendBtnText";

    private MapView mapView;
    private BaiduMap baiduMap;
    private LocationClient mLocationClient;
    private LocationListener locationListener;
    /**
     * latitude, longitude and addressInfo hold the currently selected location; each fix and each
     * row click overwrites them, and sendLocation reports them.
     */
    private double latitude;
    private double longitude;
    private String addressInfo;
    private ListView listView;

    private List<PoiSearchResult> poiItemList;   //定位列表
    private TAdapter<PoiSearchResult> poiItemTAdapter;
    private boolean isFirstLoc = true;  //是否是首次定位
    private BitmapDescriptor bitmapDescriptor;
    private PoiSearch poiSearch;  //poi搜索

    /**
     * Static so the static start method can hand it over before any instance exists; onDestroy
     * resets it to null, after which sendLocation does nothing.
     */
    private static LocationProvider.Callback callback;

    public static void start(Context context, LocationProvider.Callback cb) {
        // Falls back to the default send label.
        start(context, "发送", cb);
    }

    public static void start(Context context, String btnText, LocationProvider.Callback cb) {
        // Each call replaces the callback left by any earlier call.
        callback = cb;
        Intent intent = new Intent(context, LocatingActivity.class);
        intent.putExtra(SEND_BTN_TEXT, btnText);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locating);
        initView();
    }

    private void initView() {

        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        TextView sendBtn = (TextView) findViewById(R.id.tvSend);
        String btn = getIntent().getStringExtra(SEND_BTN_TEXT);
        // An empty label keeps whatever text the layout gives the button.
        if (!btn.isEmpty()) {
            sendBtn.setText(btn);
        }
        sendBtn.setOnClickListener(v -> sendLocation());
        listView = (ListView) findViewById(R.id.listView);
        mapView = (MapView) findViewById(R.id.mapView);
        baiduMap = mapView.getMap();
        // Created before initLocation starts the client, because both listeners write into this
        // list.
        poiItemList = new ArrayList<PoiSearchResult>();
        initLocation();
    }

    private void initLocation(){
        //poi搜索初始化
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchResultListener);
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_red);
        baiduMap.setMyLocationEnabled(false);  //关闭定位图层

        //隐藏缩放控件
        mapView.showZoomControls(false);
        locationListener = new LocationListener();
        //定位初始化
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setScanSpan(0);                      // 设置发起定位请求的间隔，只定位一次设置为0，设置大于0的值为定期定位；
        option.setCoorType("bd09ll");               // 设置坐标系类型
        option.setIsNeedAddress(true);              //设置是否需要地址信息,默认不需要;
        option.setOpenGps(true);                    // 打开gps
        option.setIsNeedLocationDescribe(true);   // 获取位置描述信息
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(locationListener);
        // Starts the request whose result arrives in LocationListener.onReceiveLocation.
        mLocationClient.start();
    }

    private void initListView() {
        // Called for each POI result that leaves the list non-empty; each call builds a new
        // adapter over the same poiItemList.
        poiItemTAdapter = new TAdapter<>(this, poiItemList, new TAdapterDelegate() {
            @Override
            public int getViewTypeCount() {
                return poiItemList.size();
            }

            @Override
            public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
                return PoiItemViewHolder.class;
            }

            @Override
            public boolean enabled(int position) {
                return true;
            }
        });

        listView.setAdapter(poiItemTAdapter);

        //列表点击监听事件
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Makes the tapped row the selected location: its coordinates and detail address
            // replace the fields that sendLocation reports, and the loop below unchecks every row
            // so only this one stays checked.
            PoiSearchResult poiItem = poiItemList.get(position);
            LatLng point = poiItem.getLatLonPoint();
            latitude = point.latitude;
            longitude = point.longitude;
            addressInfo = poiItem.getDetailAddress();
            for (PoiSearchResult poiSearch : poiItemList) {
                poiSearch.setCheck(false);
            }
            poiItem.setCheck(true);
            poiItemTAdapter.notifyDataSetChanged();
            // Clearing overlays first removes the previous marker, so only the new one is shown,
            // centred at zoom 18.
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
        });
    }

    /**
     * Searches around point with the address text as keyword. The 100000 radius is in metres, so
     * results come from within 100 km, sorted nearest first, 20 per page. Results arrive through
     * poiSearchResultListener.
     */
    private void poiSearch(String keyWord, LatLng point) {
        PoiNearbySearchOption searchOption = new PoiNearbySearchOption()
                .keyword(keyWord)
                .sortType(PoiSortType.distance_from_near_to_far)
                .location(point)
                .radius(100000)
                .pageCapacity(20);
        poiSearch.searchNearby(searchOption);
    }

    private void sendLocation() {
        // Finishes only when a callback is present; note that longitude comes before latitude in
        // the call.
        if (callback != null) {
            callback.onSuccess(longitude, latitude,addressInfo);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the static callback so it does not outlive this screen.
        callback = null;
        mapView.onDestroy();
        mapView = null;
        // The listener is unregistered before the client is stopped, and the map view, marker
        // bitmap and POI search are each released and nulled.
        mLocationClient.unRegisterLocationListener(locationListener);
        mLocationClient.stop();
        bitmapDescriptor.recycle();
        bitmapDescriptor = null;
        poiSearch.destroy();
        poiSearch = null;
        super.onDestroy();
    }

    class LocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // onDestroy sets mapView to null, so a fix that arrives after destruction falls to the
            // toast branch instead of touching the released map.
            if (location != null && mapView != null) {
                //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // Null address parts become empty strings, so the concatenation below never
                // contains the text null.
                String addrStr = location.getAddrStr() != null ? location.getAddrStr() : "";
                String describe = location.getLocationDescribe() != null ? location.getLocationDescribe() : "";
                addressInfo = addrStr + describe;
                // Strips every occurrence of 中国, 在 and 附近 from the combined text, for example 中国A路
                // plus 在B附近 becomes A路B.
                addressInfo = addressInfo.replace("中国", "").replace("在", "").replace("附近", "");
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                baiduMap.setMyLocationData(locData);

                // Only the first fix moves the camera; later fixes still update the location data
                // and add a marker.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    //设置地图放大等级以及中心点
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(18.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory
                            .newMapStatus(builder.build()));
                }
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                //定位图标
                MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
                //在地图上添加Marker并显示
                baiduMap.addOverlay(options);
                // The search listener appends its results to poiItemList. The list is reset and
                // seeded with the current position, marked checked, so that entry sits at index 0
                // ahead of the nearby places.
                poiSearch(addressInfo, latLng);

                poiItemList.clear();
                //第一个poi是选中的
                poiItemList.add(new PoiSearchResult(true,
                        addrStr.replace("中国",""),
                        addressInfo, new LatLng(location.getLatitude(), location.getLongitude())));
            } else {
                Toast.makeText(LocatingActivity.this, "定位失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private OnGetPoiSearchResultListener poiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A null result is ignored; a result with no POIs still builds the list if the seeded
            // entry is there.
            if (poiResult != null) {
                List<PoiInfo> poiInfoList = poiResult.getAllPoi();
                if (poiInfoList != null) {
                    for (PoiInfo poiInfo : poiInfoList) {
                        poiItemList.add(new PoiSearchResult(false, poiInfo.name, poiInfo.address, poiInfo.location));
                    }
                }
                // An empty list shows a toast and hides the ListView instead of binding an
                // adapter.
                if (poiItemList.size() > 0) {
                    initListView();
                } else {
                    ToastUtil.show(LocatingActivity.this, "地址列表为空");
                    listView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }

    };

}
