/*
 * Holds one candidate location for the location picker list: a title, a detail address, Baidu map
 * coordinates and a flag that marks the selected row. LocatingActivity builds these from its own
 * position fix and from nearby search results. Its click handler clears every flag before setting
 * one, so one row ends up checked.
 */
package com.netease.nim.uikit.api.model;

import com.baidu.mapapi.model.LatLng;

public class PoiSearchResult {

    private boolean isCheck;  //是否选中
    private String addressTitle;
    private String detailAddress;
    private LatLng latLonPoint;

    public PoiSearchResult(boolean isCheck, String addressTitle, String detailAddress, LatLng latLonPoint) {
        this.isCheck = isCheck;
        this.addressTitle = addressTitle;
        this.detailAddress = detailAddress;
        this.latLonPoint = latLonPoint;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getAddressTitle() {
        return addressTitle;
    }

    public void setAddressTitle(String addressTitle) {
        this.addressTitle = addressTitle;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public LatLng getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLng latLonPoint) {
        this.latLonPoint = latLonPoint;
    }
}
