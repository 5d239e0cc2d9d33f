/*
 * Carries one building's details as the nullable data payload of a BaseBean subclass. Besides the
 * names and ids, the counts, fees and costs are also nullable strings that default to null, so
 * callers must null-check them and parse any numbers themselves.
 */
package com.dalvolix.broker.estate.bean

class BuildingInfoBean : BaseBean() {
    var data: BuildingInfo? = null
    /**
     * Declared inner, so each BuildingInfo keeps a reference to its enclosing BuildingInfoBean and
     * needs one to be constructed.
     */
    inner class BuildingInfo {
        var address: String? = null
        var carNum: String? = null
        var cityId: String? = null
        var cityName: String? = null
        var areaId: String? = null
        var areaName: String? = null
        var centerAreaName: String? = null
        var centerAreaId: String? = null
        var rangeId: String? = null
        var rangeName: String? = null
        var code: String? = null
        var createDate: String? = null
        var developer: String? = null
        var id: String? = null
        var name: String? = null
        var title: String? = null
        var headIcon: String? = null
        /**
         * Unlike the other fields, these are read-only vals defaulting to 1.0, so Kotlin code
         * cannot assign coordinates after construction.
         */
        val lat: Double = 1.0
        val lng: Double = 1.0
        var buildingType: String? = null
        var buildingTypeName: String? = null
        var parkingFee: String? = null
        var parkingRate: String? = null
        var propertyCost: String? = null
        var propertyName: String? = null
        var year: String? = null
        var stages: String? = null
        var buildingCount: String? = null
        var houseCount: String? = null
        var buildingInfo: String? = null
        var pictures: List<String>? = null

    }
}
