/*
 * Paged response of new-house listings: Data extends BaseBean.Page and holds the NewHouse items.
 * Each NewHouse keeps its amounts as nullable strings. format rounds the price and reward fields
 * to two decimals through ArithUtil.round, then marks the item so that repeat calls do nothing.
 */
package com.dalvolix.broker.estate.bean

import com.dalvolix.broker.utils.ArithUtil

// 分页新房
class NewHouseBean : BaseBean() {
    var data: Data? = null

    class Data : BaseBean.Page() {
        var items: List<NewHouse>? = null
    }

    class NewHouse {
        var id: String? = null

        var code: String? = null // 编码

        var source: String? = null // 客户渠道

        var useType: String? = null // 用途
        var title: String? = null // 标题
        var buildingId: String? = null // 楼盘id
        var cityId: String? = null // 城市ID
        var areaId: String? = null // 区域ID
        var centerAreaId: String? = null // 中心ID
        var address: String? = null // 地址

        var totalPrice: String? = null // 优惠前总价
        var unitPrice: String? = null // 单位价格

        var salesStatus: String? = null // 在售状态

        var distributionStatus: String? = null // 渠道状态
        var latestOpen: String? = null // 最新开盘时间
        var developerId: String? = null // 开发商ID
        var commissionRate: String? = null // 佣金比例

        var brokerNum: String? = null // 报备经纪人数量
        var reportNum: String? = null // 客户报备数量
        var commission: String? = null // 分佣规则
        var exclusiveOffers: String? = null // 独家优惠
        var groupPurchaseDiscount: String? = null // 团购优惠活动
        var commissionStandard: String? = null // 经纪人佣金提点

        var picture: String? = null // 主图片
        var lookRewardAmount: String? = null // 带看奖励
        var dealRewardAmount: String? = null // 成交奖励
        var areaName: String? = null // 区域名
        var distance: String? = null // 距离米数
        var isPoster: String? = null
        var tagsList: List<String>? = null

        /**
         * Private and set only by format, so the rounding runs at most once per object and is not
         * applied twice.
         */
        private var formated = false

        // 金额取2位小数
        fun format() {
            if (formated) {
                return
            }

            // Null fields are skipped and stay null; only present values are replaced by their
            // rounded text.
            totalPrice?.let {
                totalPrice = ArithUtil.round(it, 2)
            }

            unitPrice?.let {
                unitPrice = ArithUtil.round(it, 2)
            }

            // The same null-skipping rule covers both reward amounts.
            lookRewardAmount?.let {
                lookRewardAmount = ArithUtil.round(lookRewardAmount!!, 2)
            }

            dealRewardAmount?.let {
                dealRewardAmount = ArithUtil.round(dealRewardAmount!!, 2)
            }

            // Set last, after all four fields are handled, so any later call returns at the first
            // check.
            formated = true
        }
    }
}
