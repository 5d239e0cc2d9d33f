/*
 * Wraps a paged attachment list, where paging fields come from BaseBean.Page and items holds the
 * EmailAnnexes entries.
 */
package com.dalvolix.broker.oa.bean

import com.dalvolix.broker.estate.bean.BaseBean

class EmailAnnexesListBean : BaseBean() {

    var data: EmailAnnexesList? = null

    class EmailAnnexesList : BaseBean.Page() {
        var items: List<EmailAnnexes>? = null
    }
}
