/*
 * Carries one type flag that defaults to Other, while StoreCircle requests a store-circle refresh.
 */
package com.dalvolix.broker.estate.event

class UserEvent(val type : Type = Type.Other){

    enum class Type{
        /**
         * 其他数据
         */
        Other,

        /**
         * 刷新门店商圈
         */
        StoreCircle
    }
}
