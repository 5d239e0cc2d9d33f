/*
 * Wraps a single client record, reusing ClientBean.Client, in a BaseBean response.
 */
package com.dalvolix.broker.estate.bean

class ClientDetailsBean : BaseBean() {
    var data: ClientBean.Client? = null
}
