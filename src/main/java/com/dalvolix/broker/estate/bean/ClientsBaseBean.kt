/*
 * Holds the response for one client report: a BaseBean wrapper whose data names the agent, house
 * and store and gives the time of each stage as a plain string.
 */
package com.dalvolix.broker.estate.bean

/**
 * 客源报备
 */
class ClientsBaseBean : BaseBean() {
    var data: ClientsBase? = null

    /**
     * Every field is nullable and starts null, so any field missing from the response stays null.
     */
    class ClientsBase {
        var commission: String? = null//佣金
        var userName: String? = null//报备的经纪人
        var userMobile: String? = null//经纪人电话
        var houseId: String? = null
        var houseTitle: String? = null
        var id: String? = null
        var auditedTime: String? = null//审核
        var subscriptionTime: String? = null//认购
        var maidTime: String? = null//签约
        var takeLookTime: String? = null//到访
        var creationTime: String? = null//报备时间
        var storeName: String? = null
        var area: String? = null
    }
}
