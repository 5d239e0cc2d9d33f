/*
 * Shows one group of house pictures at a time in a horizontal pager, with a strip of group tabs
 * for switching between groups. start puts the group list, a group index and a child index into
 * the intent. onCreate reads them, builds both RecyclerViews and opens the pager at that child of
 * that group. Tapping a tab hands the tab's gallery and index to the pager adapter, scrolls back
 * to the first picture and resets the "n/total" title. The pager adapter keeps the current group
 * index, which decides how each path is loaded and whether the play overlay shows. For that check
 * it reads tabAdapter's data.
 */
package com.dalvolix.broker.estate.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.HousePicsBean
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.GlideUtil

/**
 * 这个页面是 多个页面集合的集合 的展示类
 */
class PicturePreviewUI : ActionBarUI() {

    /**
     * Built only when the picture list is non-empty; the tab click callback relies on it.
     */
    private lateinit var pageAdapter: ImagePreViewAdapter
    private lateinit var tabAdapter: TabAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_picture_preview)

        showBack(true, 0)
        showTitle(true, "楼盘相册")

        // The cast is unchecked, and a missing extra leaves pictures null.
        @Suppress("UNCHECKED_CAST")
        val pictures = intent.getSerializableExtra(AppConfig.Data) as ArrayList<HousePicsBean>?
        val groupIndex = intent.getIntExtra("GroupIndex", 0)
        val childIndex = intent.getIntExtra("ChildIndex", 0)

        val photoRecycler: RecyclerView = findViewById(R.id.photoRecycler)
        photoRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Pages one picture per fling; the override only updates the title, so landing on position
        // 2 of 8 shows "3/8", and an out-of-range result such as -1 leaves the title unchanged.
        val snapHelper = object : PagerSnapHelper() {
            override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {

                val targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
                if (targetSnapPosition in 0 until layoutManager.itemCount) {
                    showTitle(true, "${targetSnapPosition + 1}/${layoutManager.itemCount}")
                }

                return targetSnapPosition
            }
        }

        snapHelper.attachToRecyclerView(photoRecycler)


        val tabRecycler: RecyclerView = findViewById(R.id.tabRecycler)
        tabRecycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The callback gets the tapped group and its index; the index becomes the pager adapter's
        // selectPosition, which switches the loading and play-button rules.
        tabAdapter = TabAdapter(groupIndex, pictures) { housePicsBean, position ->
            pageAdapter.resetNotify(housePicsBean.gallery, position)
            // After the data swap the pager would otherwise keep its old offset; scrolling to 0
            // matches the "1/size" title set next.
            findViewById<RecyclerView>(R.id.photoRecycler).scrollToPosition(0)
            showTitle(true, "1/${housePicsBean.gallery.size}")
        }
        tabRecycler.adapter = tabAdapter

        if (pictures.isNullOrEmpty().not()) {

            // groupIndex must be a valid index into pictures.
            val pagedataList = pictures!![groupIndex].gallery


            pageAdapter = ImagePreViewAdapter(this, pagedataList)
            // Passing groupIndex sets selectPosition before any item is bound.
            pageAdapter.resetNotify(pagedataList, groupIndex) //触发 onBindViewHolder 方法
            photoRecycler.adapter = pageAdapter

            photoRecycler.scrollToPosition(childIndex)
            // The counter is 1-based: childIndex 0 shows "1/size".
            showTitle(true, "${childIndex + 1}/${pagedataList.size}")
        }
    }


    /**
     * Tracks the selected group in selectData by equality and marks its item through
     * itemView.isSelected.
     */
    inner class TabAdapter(selectPosition: Int, pictures: ArrayList<HousePicsBean>?, val tabClick: (HousePicsBean, Int) -> Unit) : BaseRecyclerAdapter<HousePicsBean>(this@PicturePreviewUI, pictures) {

        var selectData: HousePicsBean? = null

        init {
            // With a null or empty list no tab starts selected.
            if (pictures.isNullOrEmpty().not()) {
                selectData = pictures!![selectPosition]
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_estate_picture_preview_tab, parent, false)
            // Each tab takes a fifth of the window width.
            view.layoutParams.width = DisplayUtil.getWindowWidth(this@PicturePreviewUI) / 5
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val housePicsBean = getItem(position)

            holder.itemView.isSelected = selectData == housePicsBean

            val tvTab: TextView = holder.itemView.findViewById(R.id.tvTab)
            tvTab.text = housePicsBean!!.title

            holder.itemView.setMultipleClick {

                // Re-tapping the selected tab does nothing, so the pager is not reset.
                if (selectData == housePicsBean) return@setMultipleClick

                selectData = housePicsBean
                // A full refresh redraws both the old and the new tab's selected state.
                notifyDataSetChanged()
                tabClick.invoke(housePicsBean, position)
            }
        }
    }


    /**
     * One page per path in the current group's gallery.
     */
    inner class ImagePreViewAdapter(context: Context, imagePaths: List<String>?) : BaseRecyclerAdapter<String>(context, imagePaths) {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_estate_picture_preview, parent, false)
            return RecyclerHolder(view)
        }

        // group index of the shown pictures; group 0 holds full paths and may be a video
        private var selectPosition: Int? = null

        fun resetNotify(resetBeans: List<String>?, selectPosition: Int) {
            this.selectPosition = selectPosition
            super.resetNotify(resetBeans)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            val picturePath = getItem(position)
            // Group 0 paths get a fixed prefix and load through GlideUtil.load; paths of every
            // other group go unchanged to GlideUtil.loadOss.
            if (selectPosition != null && selectPosition == 0) {

                GlideUtil.load(mContext, "https://media.example/$picturePath", holder.itemView.findViewById(R.id.photoView))
            } else {

                GlideUtil.loadOss(mContext, picturePath, holder.itemView.findViewById(R.id.photoView))
            }

            // The play overlay shows only for group 0 when the first tab is titled "视频"; while
            // selectPosition is null its visibility is left as inflated.
            if (selectPosition != null) {
                holder.itemView.findViewById<ConstraintLayout>(R.id.playLayout).visibility = when (selectPosition) {
                    0 -> {

                        if (tabAdapter.datas!![0]?.title == "视频") {

                            View.VISIBLE
                        } else {

                            View.GONE
                        }
                    }
                    else -> {

                        View.GONE
                    }
                }
            }


            // The listener is attached on every bind, but only a visible overlay can receive the
            // tap; it opens VideoPlayerActivity with the same prefixed path.
            holder.itemView.findViewById<ConstraintLayout>(R.id.playLayout).setMultipleClick {

                VideoPlayerActivity.start(mContext, "https://media.example/$picturePath")
            }

            super.onBindViewHolder(holder, position)
        }
    }

    companion object {

        /**
         * The list travels as a Serializable extra under AppConfig.Data, so HousePicsBean must
         * serialize too, and both indexes must fit that list.
         */
        fun start(context: Context, groupIndex: Int, childIndex: Int, pictures: ArrayList<HousePicsBean>?) {
            val intent = Intent(context, PicturePreviewUI::class.java)

            intent.putExtra("GroupIndex", groupIndex)
            intent.putExtra("ChildIndex", childIndex)
            intent.putExtra(AppConfig.Data, pictures)
            context.startActivity(intent)
        }
    }

}
