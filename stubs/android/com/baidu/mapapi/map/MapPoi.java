// Stand-in for the Baidu map SDK map point of interest (a type only).
package com.baidu.mapapi.map;

public class MapPoi {
}
