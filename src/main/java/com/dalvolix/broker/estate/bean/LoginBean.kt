/*
 * Login response with a token and IM credentials; LoginInfo is inner, so each instance belongs to
 * an enclosing LoginBean.
 */
package com.dalvolix.broker.estate.bean

import java.io.Serializable

class LoginBean : BaseBean() {

    var data: LoginInfo? = null

    inner class LoginInfo : Serializable {
        var token: String? = null
        var imId: String? = null
        var imToken: String? = null
    }
}
