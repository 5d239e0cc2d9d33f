/*
 * Holds a titled gallery of HousePostSelect pictures and a private list of selected paths that
 * select toggles; getSelect throws those toggles away and rebuilds the list from each picture's
 * own isSelect flag.
 */
package com.dalvolix.broker.estate.bean

import java.io.Serializable

// 房源照片投稿
class HousePostBean(var title: String, var gallery: List<HousePostSelect>) : Serializable {

    private var selectPaths = mutableListOf<String>() // 选中的图片列表

    ////////////////////////////////////////////////////////////////////////// 选择功能
    // 是否选中
    fun isSelect(path: String): Boolean {
        return selectPaths.contains(path)
    }

    // 选中/取消
    fun select(path: String) {
        if (isSelect(path)) {
            selectPaths.remove(path)
        } else {
            selectPaths.add(path)
        }
    }

    // 获取选中的数据
    fun getSelect(): List<String> {
        selectPaths.clear()
        gallery.forEach {
            if (it.isSelect) {
                selectPaths.add(it.picture)
            }
        }
        // Returns the internal list itself, so later select or getSelect calls change it.
        return selectPaths
    }
}
