// Stand-in for the Baidu search SDK PoiDetailResult (a type only: no such search is made).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
