/*
 * Paged brokerage response; each record holds house, contract and customer text, plus
 * personalCommission and transactionReward as ints that default to zero.
 */
package com.dalvolix.broker.estate.bean

class BrokerageBean : BaseBean() {

    var data: Data? = null

    class Data : BaseBean.Page() {
        var items: List<Brokerage>? = null
    }

    class Brokerage {

        var houseTitle: String? = null
        var contractTime: String? = null
        var customerName: String? = null
        var personalCommission: Int = 0
        var transactionReward: Int = 0
    }
}
