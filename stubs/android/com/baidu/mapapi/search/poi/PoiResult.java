// Stand-in for the Baidu search SDK place-search result.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    /** The stand-in search finds no place. */
    public List<PoiInfo> getAllPoi() {
        return null;
    }
}
