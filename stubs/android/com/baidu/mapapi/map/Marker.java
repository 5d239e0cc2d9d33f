// Stand-in for the Baidu map SDK marker.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Position and z-index never change after construction here, unlike the Baidu SDK's Marker, which
 * has setters for both.
 */
public class Marker {
    private final LatLng position;
    private final int zIndex;

    public Marker(LatLng position, int zIndex) {
        this.position = position;
        this.zIndex = zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getZIndex() {
        return zIndex;
    }
}
