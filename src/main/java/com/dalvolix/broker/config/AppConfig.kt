/*
 * Holds named string keys that Java sees as plain static fields through @JvmField. Each value is
 * the lookup name itself, so the code that stores a value and the code that reads it must use the
 * same field.
 */
package com.dalvolix.broker.config

import kotlin.jvm.JvmField

/**
 *
 * Description:APP配置类
 */
object AppConfig {

    /**
     * Most keys are var and can be reassigned at runtime, while IS_LOGIN and AUTO_LOGIN are val
     * and fixed.
     */
    @JvmField
    var IS_FIRST = "IS_FIRST"
    @JvmField
    val IS_LOGIN = "IS_LOGIN"
    @JvmField
    val AUTO_LOGIN = "AUTO_LOGIN"
    @JvmField
    var LoginInfo = "LoginBean"
    @JvmField
    var ShareData = "ShareData"

    @JvmField
    var Title = "Title"
    @JvmField
    var Type = "Type"
    @JvmField
    var LatLng = "LatLng"
    @JvmField
    var Event = "Event"
    @JvmField
    var Params = "Params"

    @JvmField
    var Data = "Data"
    @JvmField
    var Data1 = "Data1"
    @JvmField
    var Id = "Id"
    @JvmField
    var Cover = "Cover"
    @JvmField
    var Content = "Content"
    @JvmField
    var Link = "Link"

    @JvmField
    var Ids = "Ids"
    @JvmField
    var Bean = "Bean"
    @JvmField
    var History = "History"
    @JvmField
    var Name = "Name"
    @JvmField
    var Name1 = "Name1"
    @JvmField
    var Url = "Url"

    @JvmField
    var PIC = "pic"
    @JvmField
    var INDEX = "index"

}
