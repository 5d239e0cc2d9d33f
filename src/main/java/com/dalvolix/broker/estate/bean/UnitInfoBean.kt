/*
 * Describes one building unit on three levels. UnitInfo holds summary text and a floorList. Each
 * UnitFloor names a floor and lists its UnitHouse entries, and each UnitHouse has a code and a
 * name.
 */
package com.dalvolix.broker.estate.bean

class UnitInfoBean : BaseBean() {
    var data: UnitInfo? = null

    class UnitInfo {
        /**
         * ladderNum : 1梯1户
         * householdNum : 1户
         * floorNum : 6层
         * floorList : [{"name":"6层","houseList":[{"code":"1","name":"北1"}]},{"name":"5层","houseList":[{"code":"1","name":"北1"}]},{"name":"4层","houseList":[{"code":"1","name":"北1"}]},{"name":"3层","houseList":[{"code":"1","name":"北1"}]},{"name":"2层","houseList":[{"code":"1","name":"北1"}]},{"name":"1层","houseList":[{"code":"1","name":"北1"}]}]
         */
        var ladderNum: String? = null
        var householdNum: String? = null
        var floorNum: String? = null
        /**
         * Floors keep the order they arrive in; the sample runs from 6层 down to 1层, and nothing
         * here sorts them.
         */
        var floorList: List<UnitFloor>? = null
    }

    class UnitFloor {
        /**
         * name : 6层
         * houseList : [{"code":"1","name":"北1"}]
         */

        var name: String? = null
        var houseList: List<UnitHouse>? = null
    }

    class UnitHouse {
        /**
         * code : 1
         * name : 北1
         */

        var code: String? = null
        var name: String? = null

    }
}
