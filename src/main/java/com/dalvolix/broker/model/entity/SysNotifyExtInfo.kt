/*
 * Holds read-only nullable strings describing extra notification details, each starting as null.
 */
package com.dalvolix.broker.model.entity

class SysNotifyExtInfo {

    val Application: String? = null
    val relationId: String? = null
    val Type: String? = null
    val user: String? = null
    val relationid: String? = null
}
