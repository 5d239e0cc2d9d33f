package com.dalvolix.broker.model.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.File

/**
 * An item of a picture grid: item type 0 is the add button, 1 a picture (local file and/or uploaded
 * path) with a delete icon.
 */
class PicAndDel(private val itemType: Int, pic: File? = null, var picPath: String = "") : MultiItemEntity {
    var picFile: File? = pic

    override fun getItemType(): Int = itemType
}
