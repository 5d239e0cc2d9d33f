/*
 * Response wrapper whose data is a nullable list of report types, each a HouseReport made only of
 * nullable strings.
 */
package com.dalvolix.broker.estate.bean

// 报备类型
class HouseReportTypeBean : BaseBean() {
    var data: List<HouseReport>? = null

    class HouseReport {
        var id: String? = null
        var type: String? = null // 类型
        var classCode: String? = null
        var group: String? = null // 分组
        var value: String? = null
        var name: String? = null
    }
}
