/*
 * Response wrapper for loan calculations: a nullable list where each LoansResult gives one loan
 * type's total, repayment, monthly payment and interest as nullable strings.
 */
package com.dalvolix.broker.estate.bean

// 贷款试算结果
class LoansResultBean : BaseBean() {

    var data: List<LoansResult>? = null

    class LoansResult {
        var type: String? = null // 贷款类型

        var totalPrice: String? = null // 贷款总额
        var totalRepayment: String? = null // 还款总额
        var monthRepayment: String? = null // 月均还款
        var interest: String? = null // 利息

        var month: String? = null
        var monthDiff: String? = null // 月递减额
    }
}
