/*
 * Shows the picture groups from the launching intent as a three-column grid with a full-width
 * title row per group, or a hint when there is nothing to show. onCreate keeps the first group as
 * the host-path group, drops groups without images and gives the rest to GalleryAdapter. The
 * adapter picks an image loader by whether a group is that first group. A tap opens
 * PicturePreviewUI at the tapped group and image.
 */
package com.dalvolix.broker.estate.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ExpandableAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.ExpandableDecoration
import com.dalvolix.broker.estate.bean.HousePicsBean
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.GlideUtil
import kotlinx.android.synthetic.main.ui_house_gallery.*

class HouseGalleryUIXiu : ActionBarUI() {
    private lateinit var adapter: GalleryAdapter
    val pictures = ArrayList<HousePicsBean>()
    private var hostGroup: HousePicsBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_house_gallery)
        showBack(true, 0)
        showTitle(true, "楼盘相册")

        // The list is star-projected, so each element is checked with a safe cast; a null list, an
        // empty list or one whose groups all have empty galleries shows the hint.
        val pics = intent.getSerializableExtra(AppConfig.Data) as MutableList<*>?
        if (pics.isNullOrEmpty() || pics.all { (it as? HousePicsBean)?.gallery.isNullOrEmpty() }) {
            recyclerView.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
            tvHint.text = "暂无预览图"
        } else {
            emptyLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            val groups = intent.getSerializableExtra(AppConfig.Data) as? ArrayList<HousePicsBean>
            // This is taken before filtering, so it is the intent's first group even if it is
            // later dropped for having no images.
            hostGroup = groups?.firstOrNull()
            groups?.forEach {
                // Groups with no images are dropped here; the empty check above already shows the
                // hint when every group would be dropped.
                if (it.gallery.isNotEmpty()) {
                    pictures.add(it)
                }
            }
            val margin = DisplayUtil.dp2px(this, 10f)
            val layoutManager = GridLayoutManager(this, 3)
            // Title rows take all three spans and images take one each, so a group of four images
            // lays out as a title row, a row of three and a row of one. The lookup reads adapter,
            // which is assigned before any layout runs.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.isGroupPosition(position)) {
                        layoutManager.spanCount
                    } else
                        1
                }
            }
            recyclerView.layoutManager = layoutManager
            recyclerView.addItemDecoration(ExpandableDecoration(this).setDivider(margin, margin).setBorder(0, 0, 0, margin))
            adapter = GalleryAdapter(this)
            recyclerView.adapter = adapter
            // The adapter gets the filtered list, so group positions count only groups that have
            // images.
            adapter.resetNotify(pictures)
        }
    }

    inner class GalleryAdapter(context: Context) : ExpandableAdapter<HousePicsBean>(context) {
        override fun getChildLayout() = R.layout.item_estate_house_gallery_image

        override fun getGroupLayout() = R.layout.item_estate_house_gallery_title

        override fun getGroupCount() = datas?.size ?: 0

        override fun getChildCount(groupPosition: Int): Int {
            // This relies on datas having been set by resetNotify; each image of the group is one
            // child.
            return datas!![groupPosition].gallery.size
        }

        override fun onBindGroup(holder: RecyclerHolder, groupPosition: Int) {
            holder.itemView.findViewById<TextView>(R.id.tvTitle).text = datas!![groupPosition].title
        }

        override fun onBindChild(holder: RecyclerHolder, groupPosition: Int, childPosition: Int) {
            val ivImage = holder.getView<ImageView>(R.id.ivImage)
            val url = datas!![groupPosition].gallery[childPosition]
            // The first group of the intent holds paths that are appended to a fixed image host.
            // Other groups hold OSS object keys.
            if (datas!![groupPosition] === hostGroup) {
                GlideUtil.load(mContext, "https://images.example/$url", ivImage)
            } else {//OSS图片
                GlideUtil.loadOss(mContext, url, ivImage)
            }
            holder.itemView setMultipleClick {
                // The indexes go with pictures, the same filtered list the adapter was filled
                // from, so they point at the tapped image.
                PicturePreviewUI.start(mContext, groupPosition, childPosition, pictures)
            }
        }
    }

    companion object {
        fun start(context: Context, picture: ArrayList<HousePicsBean>?) {
            // A null list reaches onCreate as null and shows the hint.
            val intent = Intent(context, HouseGalleryUIXiu::class.java)
            intent.putExtra(AppConfig.Data, picture)
            context.startActivity(intent)
        }
    }
}
