/*
 * Describes one email attachment as mutable nullable strings plus an isSelect flag that starts
 * false; being Serializable, instances can pass through Java serialization.
 */
package com.dalvolix.broker.oa.bean

import java.io.Serializable

class EmailAnnexes : Serializable {
    var id: String? = null
    var icon: String? = null
    var fileName: String? = null
    var fileType: String? = null
    var filePath: String? = null
    var fileSize: String? = null
    var createDate: String? = null
    var fileLocalPath: String? = null
    var isSelect: Boolean = false
}
