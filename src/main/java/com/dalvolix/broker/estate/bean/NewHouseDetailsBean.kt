/*
 * Holds the data of a new-house detail response: a BaseBean subclass whose nullable data carries
 * the main listing, share info and lists of routes, pictures, licenses, house types, buildings,
 * advisers and articles. NewHouseData has lookups that filter those lists by a type string,
 * matched against its companion constants. NewHouseDetails.format rounds the price and reward
 * strings in place and only takes effect when a caller invokes it. HouseType parses roomPicture
 * into a list on first access and caches it. The nested classes implement Serializable so they can
 * be passed as serialized objects.
 */
package com.dalvolix.broker.estate.bean

import com.dalvolix.broker.estate.extends_.toList
import com.dalvolix.broker.utils.ArithUtil
import java.io.Serializable

class NewHouseDetailsBean : BaseBean() {
    /**
     * Every lookup helper lives on NewHouseData, so callers have to null-check data before using
     * any of them.
     */
    var data: NewHouseData? = null
    class NewHouseData : Serializable {
        var newHouse: NewHouseDetails? = null
        var houseShare: Share? = null

        var routes: List<Route>? = null
        var attrs: List<Pics>? = null
        var licenses: List<Licenses>? = null
        var houseTypesGroup: List<NewHouseTypeRoomModel>? = null
        var houseTypes: List<HouseType>? = null
        var houseBuildings: List<HouseBuilding>? = null
        var houseAdvisers: List<Adviser>? = null
        var houseArticles: List<Article>? = null

        /**
         * Article codes are compared with Article.type in getArticle, and picture codes with
         * Pics.value in getPics. The two sets reuse the same strings ("1" is both EstateFeature
         * and Pic_Exterior), so a code only means something together with the method it is passed
         * to.
         */
        companion object {
            const val EstateFeature: String = "1"
            const val Notice: String = "2"
            const val Skill: String = "3"
            const val Share: String = "4"
            const val News: String = "5"

            const val Pic_Exterior: String = "1"
            const val Pic_Realistic: String = "2"
            const val Pic_Effect: String = "3"
            const val Pic_HouseType: String = "4"
            const val Pic_Traffic: String = "5"
            const val Pic_Project: String = "6"
            const val Pic_Matched: String = "7"
            const val Pic_Templet: String = "8"
        }

        /**
         * The return inside the inline forEach lambda exits getArticle itself, so the first
         * article whose type equals the argument wins. The result is null when houseArticles is
         * null or nothing matches.
         */
        fun getArticle(type: String): Article? {
            houseArticles?.forEach { if (type == it.type) return it }
            return null
        }

        /**
         * The result is null only when attrs itself is null; otherwise it is a new list, empty if
         * nothing matches. Pictures are matched on Pics.value, not Pics.type. For example, with
         * values "1", "4", "1" and picType "1", two strings come back in list order.
         */
        fun getPics(picType: String): List<String>? {
            return if (attrs == null) {
                null
            } else {
                val list = ArrayList<String>()
                // A match with a null text still adds an entry (""), so the result size equals the
                // number of matching Pics.
                attrs!!.forEach { if (it.value == picType) list.add(it.text ?: "") }
                list
            }
        }


        /**
         * This follows the same pattern as getPics: null when houseTypes is null, otherwise a new
         * list of the entries whose room string exactly equals value. For example, "2" matches
         * room "2" but not " 2" or null.
         */
        fun getHouseTypesData(value: String): List<HouseType>? {
            return if (houseTypes == null) {
                null
            } else {
                val list = ArrayList<HouseType>()
                houseTypes!!.forEach { if (it.room == value) list.add(it) }
                list
            }
        }
    }

    class Share : Serializable {
        var icon: String? = null
        var title: String? = null
        var desc: String? = null
        var url: String? = null
    }

    class NewHouseDetails : Serializable {
        var id: String? = null
        var cityId: String? = null
        var areaId: String? = null
        var sortCode: String? = null
        var lng: Double? = null
        var lat: Double? = null
        var unitPrice: String? = null
        var totalPrice: String? = null
        var latestOpen: String? = null
        var deliveryTime: String? = null
        var distributionStatus: Int = 0
        var salesStatus: String? = null
        var salesAddress: String? = null
        var salesHouseType: String? = null
        var decorate: String? = null
        var floorConditions: String? = null
        var tags: String? = null
        var code: String? = null
        var title: String? = null
        var buildingType: String? = null
        var buildingTypeName: String? = null
        var decorateName: String? = null
        var constructionArea: String? = null
        var houseArea: String? = null
        var openArea: String? = null
        var source: String? = null
        var commission: String? = null
        var commissionInfo: String? = null
        var commissionRate: String? = null
        var commissionStandard: String? = null
        var roomCount: String? = null
        var ecommerce: String? = null
        var reportingDays: String? = null
        var cooperationStartDate: String? = null
        var cooperationEndDate: String? = null
        var exclusiveOffers: String? = null
        var dynamicNum: String? = null
        var lookNum: String? = null
        var subscribeNum: String? = null
        var brokerNum: String? = null
        var maidNum: String? = null
        var reportNum: String? = null
        var click: String? = null
        var operatorId: String? = null
        var deleteMark: String? = null
        var dealRewardGroup: String? = null
        var lookRewardGroup: String? = null
        var dealRewardAmount: String? = null
        var lookRewardAmount: String? = null
        var groupPurchaseDiscount: String? = null
        var volumeRate: String? = null
        var greenRate: String? = null
        var parkSpaceRatio: String? = null
        var description: String? = null
        var picture: String? = null
        var houseDescription: String? = null
        var developer: String? = null
        var consultation: String? = null
        var address: String? = null
        var areaName: String? = null
        var buildingId: String? = null
        var useType: String? = null
        var propertyYear: String? = null
        var propertyCosts: String? = null
        var propertyCompany: String? = null
        var propertyDescription: String? = null
        var useTypeName: String? = null
        var commercialArea: String? = null
        var roomRate: String? = null
        var investors: String? = null
        var developerId: String? = null
        var centerAreaId: String? = null
        var unit: String? = null
        var floorArea: String? = null
        var carParkSpaces: String? = null
        var carParkSpacesOn: String? = null
        var carParkSpacesUn: String? = null
        var isCanReportUser: Int = 0
        var totalNumber: String? = null
        var plannUsers: String? = null
        var programFeatures: String? = null
        var projectProgress: String? = null
        var isPoster: String? = null
        var tagsList: List<String>? = null

        var tagsId: String? = null

        /**
         * This is never null: it gives an empty string when buildingTypeName is null.
         */
        val myBuildingTypeName: String
            get() = buildingTypeName ?: ""

        /**
         * Each non-null field is replaced by the string ArithUtil.round returns for two decimal
         * places, and null fields stay null. Nothing in this class calls format, so the values
         * stay exactly as received until a caller does.
         */
        fun format() {
            if (totalPrice != null) totalPrice = ArithUtil.round(totalPrice, 2)
            if (unitPrice != null) unitPrice = ArithUtil.round(unitPrice, 2)
            if (lookRewardAmount != null) lookRewardAmount = ArithUtil.round(lookRewardAmount, 2)
            if (dealRewardAmount != null) dealRewardAmount = ArithUtil.round(dealRewardAmount, 2)
        }
    }

    /**
     * getPics reads value as the picture category, matched against the Pic_* constants, and
     * collects text as the picture string. It does not read type.
     */
    class Pics : Serializable {

        var id: String? = null
        var type: String? = null
        var value: String? = null
        var text: String? = null
    }

    class Route : Serializable {
        var id: String? = null
        var routeId: String? = null
        var siteId: String? = null
        var routeName: String? = null
        var siteName: String? = null
        var stepCount: String? = null
    }

    class Licenses : Serializable {
        var id: String? = null
        var license: String? = null
        var buildingNum: String? = null
        var receiveDate: String? = null
    }

    /**
     * getHouseTypesData filters house types on the room field.
     */
    class HouseType : Serializable {
        var id: String? = null
        var houseId: String? = null
        var code: String? = null
        var title: String? = null
        var buildingType: String? = null
        var buildingTypeName: String? = null
        var picture: String? = null
        var roomPicture: String? = null
        var vr: String? = null
        var totalPrice: String? = null
        var innerArea: String? = null
        var constructionArea: String? = null
        var face: String? = null
        var room: String? = null
        var hall: String? = null
        var bathroom: String? = null
        var balcony: String? = null
        var salesStatus: String? = null
        var totalNumber: String? = null
        // Parsed from roomPicture on first access and cached
        val roomPictureList: List<String>
            get() {
                // The cache counts as filled once roomPictureListValue is non-null. Storing an
                // empty list when roomPicture is null or yields nothing stops later calls from
                // parsing again. The getter therefore never returns null, and it does not reflect
                // changes to roomPicture after the first access.
                if (roomPictureListValue == null) {
                    // The toList extension from extends_ does the parsing. A null roomPicture
                    // skips it and falls through to the empty-list default below.
                    roomPictureListValue = if (roomPicture == null) null else roomPicture!!.toList<String>()
                    if (roomPictureListValue == null) {
                        roomPictureListValue = ArrayList<String>()
                    }
                }
                return roomPictureListValue!!
            }
        /**
         * This backing field is not marked transient, so an already-filled cache is part of the
         * object's serialized state along with roomPicture.
         */
        private var roomPictureListValue: List<String>? = null
    }

    class NewHouseTypeRoomModel : Serializable {
        var value: String? = null//户型
        var name: String? = null//房间
    }

    class HouseBuilding : Serializable {
        var id: String? = null
        var houseId: String? = null
        var picture: String? = null
        var code: String? = null
        var salesStatus: String? = null
        var latestOpen: String? = null
        var isLabel: String? = null
        var deliveryTime: String? = null
        var unit: String? = null
        var quantity: String? = null
        var floorNum: String? = null
    }

    class Adviser : Serializable {
        var id: String? = null
        var userId: String? = null
        var userName: String? = null
        var mobile: String? = null
        var tags: String? = null
    }

}
