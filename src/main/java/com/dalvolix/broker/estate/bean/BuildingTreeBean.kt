/*
 * Holds building nodes as a list of roots, where each node's childNodes nests further BuildingTree
 * nodes to any depth.
 */
package com.dalvolix.broker.estate.bean

class BuildingTreeBean : BaseBean() {
    var data: List<BuildingTree>? = null
    class BuildingTree {
        var id: String? = null
        var parentId: String? = null
        var category: String? = null
        var complete: Boolean = false
        var hasChildren: Boolean = false
        var isexpand: Boolean = false
        var showcheck: Boolean = false
        var checkstate: String? = null
        var icon: String? = null
        var text: String? = null
        var title: String? = null
        var value: String? = null
        /**
         * Defaults to null independently of hasChildren, so the two can disagree.
         */
        var childNodes: List<BuildingTree>? = null
    }
}
