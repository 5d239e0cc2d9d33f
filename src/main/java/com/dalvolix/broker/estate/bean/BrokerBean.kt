/*
 * Serializable broker profile holding display fields plus two separate IM id fields, imId and
 * imid.
 */
package com.dalvolix.broker.estate.bean

import java.io.Serializable

/**
 * 经纪人
 */
class BrokerBean : Serializable {

    var headIcon: String? = null

    var name: String? = null

    var companyName: String? = null

    var tel: String? = null

    var imId: String? = null

    var imid: String? = null
}
