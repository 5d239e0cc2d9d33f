/*
 * Declares the share content a type exposes: title, description, url and icon, each of which may
 * be null.
 */
package com.dalvolix.broker.estate.inter

interface ShareInter {

    /**
     * 标题
     */
    fun getShareTitle():String?

    /**
     * 描述
     */
    fun getShareDesc():String?

    /**
     * url
     */
    fun getShareUrl():String?

    /**
     * 图标
     */
    fun getShareIcon():String?

}
