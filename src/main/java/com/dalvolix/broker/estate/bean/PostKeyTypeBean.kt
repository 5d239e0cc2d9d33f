/*
 * Carries a flat list of company entries, each with a companyId and companyName, and no paging
 * wrapper.
 */
package com.dalvolix.broker.estate.bean

class PostKeyTypeBean : BaseBean() {

    var data: List<PostKey>? = null

    class PostKey {
        /**
         * companyId : 77640811154639
         */

        var companyId: String? = null
        var companyName: String? = null
    }
}
