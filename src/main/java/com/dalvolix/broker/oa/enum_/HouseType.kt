/*
 * Lists property listing kinds, each pairing a display label with an integer status code.
 * Residential kinds use 101–104, shops 11–13, offices 21–23 and industrial 1–2. Serializable lets
 * a value travel through Java serialization.
 */
package com.dalvolix.broker.oa.enum_

import java.io.Serializable

enum class HouseType(val type: String, val status: Int) : Serializable {
    /**
     * 新房
     */
    New("新房", 101),

    /**
     * 二手房
     */
    Second("二手房", 102),

    /**
     * 租房
     */
    Rental("租房", 103),

    RentalHappy("新房（乐房网络）", 104),

    /**
     * 商铺
     */
    ShopNew("商铺", 11),

    /**
     * 商铺买卖
     */
    ShopSell("商铺出售", 12),

    /**
     * 商铺租赁
     */
    ShopRental("商铺出租", 13),

    /**
     * 写字楼
     */
    OfficeNew("写字楼", 21),

    /**
     * 写字楼买卖
     */
    OfficeSell("写字楼出售", 22),

    /**
     * 写字楼租赁
     */
    OfficeRental("写字楼出租", 23),

    /**
     * 工业厂房买卖
     */
    IndustrialSell("工业出售", 1),

    /**
     * 工业厂房租赁
     */
    IndustrialRental("工业出租", 2),
}
