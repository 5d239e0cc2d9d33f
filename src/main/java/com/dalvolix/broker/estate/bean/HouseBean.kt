/*
 * Holds a paged list of house listings whose area, total price and rent strings can be rewritten
 * in place. Data.format visits each item and runs House.format. That method passes each of the
 * three values through ArithUtil.round with 2 as the second argument and stores the result back.
 */
package com.dalvolix.broker.estate.bean

import com.dalvolix.broker.utils.ArithUtil
import java.io.Serializable

class HouseBean : BaseBean() {

    var data: Data? = null

    class Data : BaseBean.Page() {
        var items: List<House>? = null

        /**
         * Does nothing when items is null. It changes the House objects themselves, so anyone
         * holding the same items sees the new strings.
         */
        fun format() {
            items?.forEach {
                it.format()
            }
        }
    }


    class House: Serializable{
        var id: String? = null
        var logo: String? = null
        var title: String? = null
        var buildingName: String? = null
        var areaName: String? = null
        var centerAreaName: String? = null
        var useType: String? = null
        var useTypeText: String? = null
        var houseArea: String? = null
        var totalPrice: String? = null
        var unitPrice: String? = null
        var buildingLevel: String? = null
        var curFloorNum: String? = null
        var curFloorCount: String? = null
        var isReturnKey: String? = null
        var status: String? = null
        var statusText: String? = null
        var rentPrice: String? = null
        var rentPriceTypeText: String? = null
        var followUserName: String? = null
        var followUserCompany: String? = null
        var isCollect = 0
        var extension: String? = null



        /**
         * Null fields are skipped and stay null. unitPrice and all other fields are left as they
         * are.
         */
        fun format() {
            houseArea?.let {
                houseArea = ArithUtil.round(it, 2)
            }
            totalPrice?.let {
                totalPrice = ArithUtil.round(it, 2)
            }
            rentPrice?.let {
                rentPrice = ArithUtil.round(it, 2)
            }
        }
    }

}
