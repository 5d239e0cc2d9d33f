/*
 * Groups a flat list of filter entries into FilterData buckets keyed by classCode, which filterMap
 * exposes after initFilter has run.
 */
package com.dalvolix.broker.estate.bean

import java.io.Serializable

class FilterBean :BaseBean(){
    /**
     * id : ab65e450-79ea-43a9-402a-08d79ba22262
     * type : 2
     * classCode : buildingArea
     * group : 2000
     * name : 团购
     * value : 2000
     */
    private var data: List<Filter>? = null
    var filterMap:HashMap<String,FilterData>? = null

    /**
     * Builds a fresh map on each call and returns it. The first entry for a classCode creates the
     * FilterData from that entry's type, and later entries are appended in input order. Entries
     * with a null classCode are skipped. When data is null it returns null and leaves any earlier
     * filterMap unchanged. Example: A(area), B(price), C(area) gives area→[A, C] and price→[B].
     */
    fun initFilter():HashMap<String,FilterData>?{
        if (data != null){
            filterMap = HashMap()
            data?.forEach{
                if (it.classCode != null) {
                    val filter = filterMap!![it.classCode!!]
                    if (filter != null) {
                        filter.filters.add(it)
                    } else {
                        val stringStringHashMap = FilterData(it.type, it.classCode)
                        stringStringHashMap.filters.add(it)
                        filterMap!![it.classCode!!] = stringStringHashMap
                    }
                }
            }
            return filterMap
        }
        return null
    }

    data class Filter(
            var name: String? = null,
            var value: String? = null
    ): Serializable {
        var id: String? = null
        var type: String? = null
        var classCode: String? = null
        var group: String? = null
        var isCheck = false
    }
}
