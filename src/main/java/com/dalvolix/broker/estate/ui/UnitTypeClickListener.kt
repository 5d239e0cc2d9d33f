/*
 * Builds the image list for one unit type and opens the photo preview screen at index 0. The
 * entries always come in this order: vr, picture, then each room picture.
 */
package com.dalvolix.broker.estate.ui

import android.content.Intent
import android.view.View

import com.dalvolix.broker.estate.bean.KeyValue
import com.dalvolix.broker.estate.bean.NewHouseDetailsBean

import java.io.Serializable

internal class UnitTypeClickListener(
    private val adapter: ProjectPreviewUI2.UnitTypeAdapter,
    private val bean: NewHouseDetailsBean.HouseType
) : (View) -> Unit {
    override fun invoke(it: View) {
        // 显示图片list
        val list = ArrayList<KeyValue>()
        // A null vr still adds an entry with an empty value, so the list always holds at least two
        // items.
        list.add(KeyValue("vr", bean.vr ?: ""))
        // Image paths go through the same URL template, and a null picture gives a URL with an
        // empty path.
        list.add(
            KeyValue("picture",String.format("https://jjloss.oss-cn-shenzhen.aliyuncs.com/%s?x-oss-process=style/%s", bean.picture ?: "", "sy"))
        )
        bean.roomPictureList.forEach {
            list.add(
                KeyValue("roomPicture",String.format("https://jjloss.oss-cn-shenzhen.aliyuncs.com/%s?x-oss-process=style/%s", it, "sy"))

            )
        }
        adapter.ui.startActivity(Intent(adapter.mContext, ProjectPhotoPreviewUI::class.java).apply {
            // The title falls back to empty when null.
            putExtra(ProjectPhotoPreviewUI.previewList, ProjectPhotoPreviewUI.PreviewList(list, 0, bean.title ?: "") as Serializable)
        })
    }
}
