/*
 * Holds a paged list of store recruitment entries under Data, which extends BaseBean.Page; each
 * StoreRecruitment is Serializable and keeps its tags as a nullable list of strings.
 */
package com.dalvolix.broker.estate.bean

import java.io.Serializable

class StoreRecruitmentBean : BaseBean() {

    var data: Data? = null

    class Data : BaseBean.Page() {

        var items: List<StoreRecruitment>? = null
    }

    class StoreRecruitment : Serializable {
        var companyId: String? = null
        var icon: String? = null
        var name: String? = null
        var address: String? = null
        var tags: List<String>? = null
    }
}
