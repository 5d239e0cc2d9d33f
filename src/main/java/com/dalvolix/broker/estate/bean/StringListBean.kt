/*
 * Wraps a list of strings; code outside the class can read data but cannot assign it.
 */
package com.dalvolix.broker.estate.bean

class StringListBean : BaseBean() {

    var data: List<String>? = null
        private set
}
