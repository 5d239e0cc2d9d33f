/*
 * Carries tax figures as strings. In the sample, totalTax 243942 is contractTax 214285 plus
 * valueAddedTax 0 plus individualIncomeTax 29657, and totalCost matches it, but nothing here
 * computes either total.
 */
package com.dalvolix.broker.estate.bean

class TaxationTwoBean : BaseBean() {

    var data: Data? = null

    class Data {
        /**
         * totalPrice : 7142857
         * contractTax : 214285
         * valueAddedTax : 0
         * individualIncomeTax : 29657
         * totalTax : 243942
         * totalCost : 243942
         */

        var totalPrice: String? = null
        var contractTax: String? = null
        var valueAddedTax: String? = null
        var individualIncomeTax: String? = null
        var totalTax: String? = null
        var totalCost: String? = null
    }
}
