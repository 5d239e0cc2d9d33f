/*
 * Describes a local image folder; firstImagePath reads picturesPaths on each access, giving its
 * first entry, or null while the list is empty.
 */
package com.dalvolix.broker.estate.bean

/**
 * 本地图片列表文件夹
 */
class ImageFolder {
    var name: String? = null
    val firstImagePath: String?
        get() = if (picturesPaths.size > 0) {
            picturesPaths[0]
        } else null
    val picturesPaths: MutableList<String> = ArrayList() // 文件夹下的图片
    var sort: Int = 0
}
