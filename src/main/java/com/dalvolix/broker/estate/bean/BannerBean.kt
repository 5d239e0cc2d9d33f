/*
 * Response whose data is a list of banners, each with a picture, link, title and a sortCode kept
 * as a string.
 */
package com.dalvolix.broker.estate.bean

class BannerBean : BaseBean() {

    var data: List<Banner>? = null

    class Banner {

        var bannerId: String? = null
        var title: String? = null
        var picture: String? = null
        var link: String? = null
        var sortCode: String? = null
    }
}
