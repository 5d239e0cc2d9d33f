// Stand-in for the Baidu map SDK marker icon (the stand-in map draws no icon).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public void recycle() {
    }
}
