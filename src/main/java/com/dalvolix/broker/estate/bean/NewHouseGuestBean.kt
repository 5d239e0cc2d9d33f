/*
 * Holds a paged list of new-house guest records. NewHouseGuestBean carries a Data block, which
 * extends BaseBean.Page and adds the items list. Each NewHouseGuest is Serializable, so a single
 * record can be written out through Java serialization. Every field is a mutable property that
 * stays null or 0 until it is filled.
 */
package com.dalvolix.broker.estate.bean

import java.io.Serializable

/**
 * 新房客户
 */
class NewHouseGuestBean : BaseBean() {

    var data: Data? = null

    class Data : BaseBean.Page() {
        var items: List<NewHouseGuest>? = null
    }

    class NewHouseGuest : Serializable {
        /**
         * id : 78096815661695
         * houseId : 78096797411343
         * houseTitle : 名流公馆
         * gender : null
         * arrangementTime : 2017-05-05 16:25:00
         * minArea : 10.0
         * maxArea : 100.0
         * minTotalPrice : 400.0万
         * maxTotalPrice : 700.0万
         * status : 0
         * houseType : 二手房
         */

        var id: String? = null
        var houseId: String? = null
        var houseTitle: String? = null
        var customerName: String? = null
        var gender: String? = null
        var mobile: String? = null
        var arrangementTime: String? = null
        var minArea: String? = null
        var maxArea: String? = null
        /**
         * Prices are kept as text because the sample values carry a unit suffix, as in 400.0万, so
         * nothing here reads them as numbers.
         */
        var minTotalPrice: String? = null
        var maxTotalPrice: String? = null
        var status: Int = 0
        var houseType: String? = null
        var areaText: String? = null
        var totalPriceText: String? = null
        var isEdit: Int = 0
        var isEditStatus: Int = 0
        var isEditMobile: Int = 0
        var isAddFollow: Int = 0
        var commission: String? = null
    }
}
