/*
 * Serializable article record that exposes url, picture, title and abstract through the ShareInter
 * getters, so it can be shared.
 */
package com.dalvolix.broker.estate.bean

import com.dalvolix.broker.estate.inter.ShareInter
import java.io.Serializable

class Article : ShareInter, Serializable {

    var id: String? = null
    var type: String? = null
    var title: String? = null
    var picture: String? = null
    var abstract: String? = null
    var creationTime: String? = null
    var url: String? = null

    /**
     * The share link is the article url as is; when url is null, the share link is null too.
     */
    override fun getShareUrl(): String? = url

    override fun getShareIcon(): String? = picture

    override fun getShareTitle(): String? = title

    override fun getShareDesc(): String? = abstract
}
