/*
 * Carries a user's profile as nullable strings nested under data; each field stays null until
 * assigned.
 */
package com.dalvolix.broker.estate.bean

/**
 * 用户信息
 */
class UserBean : BaseBean() {
    var data: UserData? = null

    /**
     * Being inner, each UserData holds its enclosing UserBean and can only be created through one.
     */
    inner class UserData{
        var headIcon: String? = null        //头像
        var tel: String? = null             //手机
        var account: String? = null         //账号
        var realName: String? = null        //真实姓名
        var nickName: String? = null        //昵称
        var signature: String? = null       //签名
        var companyId: String? = null         //经纪公司id
        var companyName: String? = null       //经纪公司名称
        var areaIds: String? = null
        var centerAreaIds: String? = null
        var centerAreaName: String? = null
    }
}
