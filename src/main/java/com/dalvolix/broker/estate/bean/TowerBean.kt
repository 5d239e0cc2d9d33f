/*
 * Holds a paged list of Serializable towers under Data, which extends BaseBean.Page.
 */
package com.dalvolix.broker.estate.bean

import java.io.Serializable

class TowerBean : BaseBean() {

    var data: Data? = null

    class Data : BaseBean.Page() {

        var items: List<Tower>? = null
    }

    /**
     * Every constructor parameter has a default, so a Tower can be built with no arguments;
     * areaName and stagesList can only be set after construction.
     */
    class Tower(
        /**
         * id : 77350651021999
         * name : 多层
         */
        var id: String? = null,
        var name: String? = null
    ) : Serializable {
        var areaName: String? = null
        var stagesList: List<String>? = null
    }
}
