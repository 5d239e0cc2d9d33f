/*
 * Wraps one SecretNumber record, whose five mobile and telephone fields are all nullable strings.
 */
package com.dalvolix.broker.estate.bean

class SecretNumberBean : BaseBean() {

    var data: SecretNumber? = null

    class SecretNumber {

        var mobileType: String? = null
        var xMobile: String? = null
        var bindMobile: String? = null
        var mobile: String? = null
        var telePhone: String? = null
    }
}
