/*
 * Holds a paged list of towers: Data extends BaseBean.Page and adds items, and each NewTower
 * carries id, code, title and areaName as nullable text.
 */
package com.dalvolix.broker.estate.bean

class NewTowerBean : BaseBean() {
    var data: Data? = null

    class Data : BaseBean.Page() {
        var items: List<NewTower>? = null
    }

    class NewTower {
        /**
         * id : 76920507854814
         * code : 152713000002
         * title : 1号楼
         */

        var id: String? = null
        var code: String? = null
        var title: String? = null
        var areaName: String? = null
    }
}
