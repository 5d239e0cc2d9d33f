/*
 * Carries one set of fee figures as strings. In the sample, totalCost 214295 equals contractTax
 * 214285, plus two work fees of 5 each and a notarizationFee of 0, but no code here adds them.
 */
package com.dalvolix.broker.estate.bean

class TaxationNewBean : BaseBean() {

    var data: Data? = null

    class Data {
        /**
         * totalPrice : 7142857
         * notarizationFee : 0
         * contractTax : 214285
         * certificateWorkFee : 5
         * businessWorkFee : 5
         * totalCost : 214295
         */

        var totalPrice: String? = null
        var notarizationFee: String? = null
        var contractTax: String? = null
        var certificateWorkFee: String? = null
        var businessWorkFee: String? = null
        var totalCost: String? = null
    }
}
