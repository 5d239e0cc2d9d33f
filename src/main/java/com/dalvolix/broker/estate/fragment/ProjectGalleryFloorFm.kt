/*
 * Shows a project's floor-plan pictures as a three-column grid, split into titled groups, with one
 * group per bean that has images. The caller hands the beans in through setData before the views
 * are built. initViews then shows either the empty hint or the grid, keeps only beans with a
 * non-empty gallery in pictures, and feeds that list to the inner adapter. Tapping an image opens
 * the preview screen with the same list and the tapped image's group and child indexes.
 */
package com.dalvolix.broker.estate.fragment

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ExpandableAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.ExpandableDecoration
import com.dalvolix.broker.estate.bean.HousePicsBean
import com.dalvolix.broker.estate.ui.PicturePreviewUI
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.GlideUtil
import kotlinx.android.synthetic.main.ui_house_gallery.*

class ProjectGalleryFloorFm : BaseFm() {

    // Set by setData; null is handled the same as an empty list.
    private var data: List<HousePicsBean>? = null

    override val layout: Int = R.layout.ui_house_gallery
    // Returns the fragment itself so the call can be chained right after construction.
    fun setData(data: List<HousePicsBean>?): ProjectGalleryFloorFm {
        this.data = data
        return this
    }
    // Holds only beans whose gallery is non-empty, in input order, so an adapter group index is
    // also an index into this list.
    private val pictures = ArrayList<HousePicsBean>()
    private lateinit var adapter: GalleryAdapter

    override fun initViews() {
        // When no bean has an image, the early return below means the adapter and layout manager
        // are never set up.
        if (data.orEmpty().any { it.gallery.isNotEmpty() }) {
            emptyLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.GONE
            emptyLayout.visibility = View.VISIBLE
            tvHint.text = "暂无预览图"
            return
        }
        // For example, gallery sizes 2, 0 and 3 give two groups and the rows title, two images,
        // then title, three images.
        data?.forEach {
            if (it.gallery.isNotEmpty()) {
                pictures.add(it)
            }
        }
        val padding = DisplayUtil.dp2px(context, 10f)

        val layoutManager = GridLayoutManager(context, 3)
        // Group titles span the whole row, images take one cell each
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Reads the lateinit adapter only when asked. The adapter is assigned below before
                // the RecyclerView has one, so no position is queried before that.
                return if (adapter.isGroupPosition(position)) {
                    layoutManager.spanCount
                } else 1
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(
            ExpandableDecoration(context)
                .setDivider(padding, padding)
                .setBorder(0, 0, 0, padding)
        )

        adapter = GalleryAdapter(context)
        recyclerView.adapter = adapter
        adapter.resetNotify(pictures)
    }

    inner class GalleryAdapter(context: Context) :
        ExpandableAdapter<HousePicsBean>(context) {

        override fun getGroupCount(): Int {
            return datas?.size ?: 0
        }

        override fun getChildCount(groupPosition: Int): Int {
            // Never zero, because empty galleries were filtered out before the list reached the
            // adapter.
            return datas!![groupPosition].gallery.size
        }

        override fun getGroupLayout(): Int {
            return R.layout.item_estate_house_gallery_title
        }

        override fun getChildLayout(): Int {
            return R.layout.item_estate_house_gallery_image
        }

        override fun onBindGroup(holder: RecyclerHolder, groupPosition: Int) {
            val tvTitle = holder.itemView.findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = datas!![groupPosition].title
        }

        override fun onBindChild(
            holder: RecyclerHolder,
            groupPosition: Int,
            childPosition: Int
        ) {
            val ivImage = holder.getView<ImageView>(R.id.ivImage)
            val picture = datas!![groupPosition].gallery[childPosition]
            // The first group holds relative paths, the others are resolved as OSS keys
            if (groupPosition == 0) {
                GlideUtil.load(mContext, "https://gallery-bucket.example/" + picture, ivImage)
            } else GlideUtil.loadOss(mContext, picture, ivImage)

            // Passes the filtered list, so groupPosition and childPosition point into pictures as
            // the preview screen receives it.
            holder.itemView.setMultipleClick {
                PicturePreviewUI.start(mContext, groupPosition, childPosition, pictures)
            }
        }

    }
}
