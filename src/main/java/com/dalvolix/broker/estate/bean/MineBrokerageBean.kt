/*
 * Response wrapper for my commissions: Data holds a Brokerage of cumulative sums and a list of
 * BusinessTotal status counts; Brokerage amounts are Ints defaulting to 0, not nullable strings.
 */
package com.dalvolix.broker.estate.bean

// 我的返佣
class MineBrokerageBean : BaseBean() {
    var data: Data? = null

    class Data{
        var commissionSum: Brokerage? = null // 累计佣金
        var preparationSum: List<BusinessTotal>? = null // 我的筹钱列表
    }

    class Brokerage{
        var totalCommission: Int = 0 // 累计佣金
        var personalCommission: Int = 0 // 个人佣金
        var transactionReward: Int = 0 // 交易奖励
    }

    class BusinessTotal{
        var status: String? = null
        var statusName: String? = null // 状态名称
        var quantity: String? = null // 数量
    }
}
