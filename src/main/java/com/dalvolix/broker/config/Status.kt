/*
 * Holds the property-type codes and maps status code strings to their display labels; any code not
 * listed, null included, maps to an empty string.
 */
package com.dalvolix.broker.config

object Status {

    /**
     * 商铺
     */
    const val SHOP = "1"

    /**
     * 租房
     */
    const val RENT = "2"

    /**
     * 状态（0：在售 1：待售 2：售馨）
     */
    fun newHouseStatus(status: String?): String {
        return when (status) {
            "0" -> "在售"
            "1" -> "待售"
            "2" -> "售馨"
            else -> ""
        }
    }

    /**
     * 新房客源状态：10：已报备 20：已审核 30：已带看 40：已认购 50：已签约 60：已结佣 70：已退佣
     */
    fun newHouseGuestStatus(status: String?): String {
        // Besides the documented codes, 0, 5 and 6 also map to labels.
        return when (status) {
            "10" -> "已报备"
            "20" -> "已审核"
            "30" -> "已带看"
            "40" -> "已认购"
            "50" -> "已签约"
            "60" -> "已结佣"
            "70" -> "已退佣"
            "0" -> "撤销"
            "5" -> "无效"
            "6" -> "报备过期"
            else -> ""
        }
    }
}
