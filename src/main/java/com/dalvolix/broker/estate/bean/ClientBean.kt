/*
 * Models a paged list of clients from a BaseBean response, where Data extends Page and carries
 * Client records. Each Client holds raw fields from the response plus getters that join its IdName
 * lists into display strings on every read. Two methods turn the code and text fields into a
 * filter map and a list of labels. Each is built on its first call and kept in a private field, so
 * values set afterwards are not picked up.
 */
package com.dalvolix.broker.estate.bean

import java.io.Serializable

class ClientBean : BaseBean() {
    var data: Data? = null

    class Data : Page() {
        var items: List<Client>? = null
    }

    /**
     * Pairs an id with its display name; the joined-string getters on Client read one part or the
     * other.
     */
    class IdName(var id: String? = null, var name: String? = null) : Serializable

    class Client : Serializable {
        /**
         * Recomputed on each read: every id gets a leading comma and a trailing space, then the
         * first character is dropped, so ids 1 and 2 give "1 ,2 ", and a null or empty list gives
         * "".
         */
        val areaIds: String
            get() {
                var s = ""
                areaList?.forEach { s += "," + it.id + " " }
                if (s.isNotEmpty())
                    s = s.substring(1)
                return s
            }
        /**
         * Each name is followed by a space, the last one included, so A and B give "A B ".
         */
        val areaName: String
            get() {
                var s = ""
                areaList?.forEach { s += it.name + " " }
                return s
            }
        /**
         * Same joining as areaName, but over centerAreaList.
         */
        val centerAreaName: String
            get() {
                var s = ""
                centerAreaList?.forEach { s += it.name + " " }
                return s
            }
        /**
         * Each name is followed by an ideographic full-width space instead of an ASCII one, the
         * last one included.
         */
        val buildingName: String
            get() {
                var s = ""
                buildingList?.forEach { s += it.name + "　" }
                return s
            }
        /**
         * Reads useTypeList, prefixes each name with a comma and drops the first character, so A
         * and B give "A,B" with no spaces.
         */
        val userTypeName: String
            get() {
                var s = ""
                useTypeList?.forEach { s += "," + it.name }
                if (s.isNotEmpty())
                    s = s.substring(1)
                return s
            }
        var agentUser: BrokerBean? = null
        var guestName: String? = null
        var guestIdCard: String? = null
        var guestSex: String? = null
        var guestLevel: String? = null
        var guestTel: String? = null
        var guestBakTel: String? = null
        var areaList: List<IdName>? = null
        var useTypeList: List<IdName>? = null
        var buildingList: List<IdName>? = null
        var centerAreaList: List<IdName>? = null
        var guestAge: String? = null
        var job: String? = null
        var target: String? = null
        var decorate: String? = null
        var faceTo: String? = null
        var imid: String? = null
        var id: String? = null
        var minPrice: Int? = null
        var maxPrice: Int? = null
        var minArea: Int? = null
        var maxArea: Int? = null
        var minRoomCount: String? = null
        var maxRoomCount: String? = null
        var minFloorNum: String? = null
        var maxFloorNum: String? = null
        var followUserName: String? = null
        var followUserTel: String? = null
        var guestAgeText: String? = null
        var jobText: String? = null
        var targetText: String? = null
        var decorateText: String? = null
        var faceToText: String? = null
        var guestLevelText: String? = null
        var buyLevel: String? = null
        var buyLevelText: String? = null
        var paymentMethodText: String? = null
        var needTimeText: String? = null
        var paymentMethod: String? = null
        var needTime: String? = null
        var remark: String? = null
        var buyType: String? = null
        var status: String? = null
        var statusText: String? = null
        var isCanEdit = false
        /**
         * Caches for the two methods below; null until the first call fills them.
         */
        private var moreFilter: HashMap<String, FilterBean.Filter>? = null
        private var moreFilterStr: MutableList<String>? = null

        // Built once on first access and cached afterwards
        fun getMoreFilterStr(): List<String> {
            // The outer let runs on the Client itself; on a cache miss the empty list is stored
            // first so the adds below land in it, and only non-null texts are added, in this fixed
            // order.
            return moreFilterStr ?: let {
                moreFilterStr = mutableListOf()
                guestAgeText?.let {
                    moreFilterStr?.add(it)
                }
                jobText?.let {
                    moreFilterStr?.add(it)
                }
                targetText?.let {
                    moreFilterStr?.add(it)
                }
                decorateText?.let {
                    moreFilterStr?.add(it)
                }
                guestLevelText?.let {
                    moreFilterStr?.add(it)
                }
                buyLevelText?.let {
                    moreFilterStr?.add(it)
                }
                paymentMethodText?.let {
                    moreFilterStr?.add(it)
                }
                needTimeText?.let {
                    moreFilterStr?.add(it)
                }
                // Non-null here because it was assigned at the top of the block.
                moreFilterStr!!
            }
        }

        // Built once on first access and cached afterwards
        fun getMoreFilter(): HashMap<String, FilterBean.Filter> {
            // Keys are field names, and an entry is added only when the code is non-null, paired
            // with its display text, which may still be null; job="2" with jobText null gives one
            // entry keyed "job".
            return moreFilter ?: let {
                moreFilter = hashMapOf()
                guestAge?.let {
                    moreFilter?.put("guestAge", FilterBean.Filter(guestAgeText, it))
                }
                job?.let {
                    moreFilter?.put("job", FilterBean.Filter(jobText, it))
                }
                target?.let {
                    moreFilter?.put("target", FilterBean.Filter(targetText, it))
                }
                decorate?.let {
                    moreFilter?.put("decorate", FilterBean.Filter(decorateText, it))
                }
                guestLevel?.let {
                    moreFilter?.put("guestLevel", FilterBean.Filter(guestLevelText, it))
                }
                buyLevel?.let {
                    moreFilter?.put("buyLevel", FilterBean.Filter(buyLevelText, it))
                }
                paymentMethod?.let {
                    moreFilter?.put("paymentMethod", FilterBean.Filter(paymentMethodText, it))
                }
                needTime?.let {
                    moreFilter?.put("needTime", FilterBean.Filter(needTimeText, it))
                }
                moreFilter!!
            }
        }
    }
}
