/*
 * Wraps the details of one store recruitment entry, with picture lists, tags and text fields, plus
 * a nested ShareModel for the share URL, title, description and icon.
 */
package com.dalvolix.broker.estate.bean

class StoreRecruitmentDetailsBean : BaseBean() {

    var data: StoreRecruitmentDetails? = null

    class StoreRecruitmentDetails {

        var pictureList: List<String>? = null
        var name: String? = null
        var address: String? = null
        var distance: String? = null
        /**
         * Coordinates are nullable strings, so a caller that needs numbers must parse them and
         * handle null.
         */
        var lng: String? = null
        var lat: String? = null
        var tags: List<String>? = null
        var workTime: String? = null
        var education: String? = null
        var age: String? = null
        var sharePicture: List<String>? = null
        var shareInfo: ShareModel? = null
    }

    class ShareModel {
        var shareUrl: String? = null
        var shareTitle: String? = null
        var shareDesc: String? = null
        var shareIcon: String? = null
    }
}
