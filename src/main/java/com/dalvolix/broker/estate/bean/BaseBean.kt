/*
 * Base response with code and msg; only code "200" counts as success, and Page adds a next-page
 * test based on totalCount.
 */
package com.dalvolix.broker.estate.bean

open class BaseBean {

    /**
     * 判断后台接口是否返回正确
     */
    fun httpCheck(): Boolean = code == "200"

    /**
     * Uses the server msg first, then the argument, then a success or failure word picked by
     * httpCheck.
     */
    fun getMessage(msg: String? = null): String = this.msg ?: msg ?: if (httpCheck()) "成功" else "失败"

    var code: String? = null
        private set

    private var msg: String? = null

    private var page: Page? = null


    open class Page{
        var totalCount:String? = null

        fun hasNext(curPage: Int, pageSize: Int = Page.SIZE): Boolean {
            // Page 0 counts as 1. With size 10, curPage 2 and totalCount "25", 20 < 25 gives true.
            // A non-numeric totalCount throws NumberFormatException.
            if (pageSize * (if (curPage == 0) 1 else curPage) < (totalCount?.toInt() ?: 0)) {
                return true
            }
            return false
        }

        companion object {
            const val SIZE = 10 //每页数量
        }
    }

}
