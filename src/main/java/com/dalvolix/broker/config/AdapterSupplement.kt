/*
 * Declares an adapter's header, footer and content counts; by default each position spans one
 * cell.
 */
package com.dalvolix.broker.config

/**
 * Description 给adapter添加 header、footer等补充
 */
interface AdapterSupplement {
    val headerCount:Int
    val footerCount:Int
    val contentCount:Int
    fun getSpanSize(position: Int, spanSize : Int):Int{
        return 1
    }
}
