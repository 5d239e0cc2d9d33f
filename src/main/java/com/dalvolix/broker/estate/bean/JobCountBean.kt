/*
 * Response wrapper for business statistics; every count in JobCount is a nullable string, so it
 * arrives as text and may be absent.
 */
package com.dalvolix.broker.estate.bean

// 业务统计
class JobCountBean : BaseBean() {
    var data: JobCount? = null

    class JobCount {
        var houseCount: String? = null // 房源数量
        var customerCount: String? = null // 客户数量

        var houseApprovedCount: String? = null // 交易中房源
        var customerReceiveCount: String? = null // 重复客户待接收

        var keySubmitCount: String? = null // 待提交钥匙
        var consignCount: String? = null // 待寄卖

        var contractCount: String? = null // 已成交
    }
}
