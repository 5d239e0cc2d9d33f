/*
 * Builds a sectioned picture gallery in which each row shows a HousePicsBean title above a nested
 * three-column grid of its pictures, driven by HousePicsAdapter. A tap in a nested grid is
 * reported for the whole section to the listener set by setOnItemClickListener. Because rows are
 * recycled, each bind replaces the touch listener kept in the nested list's tag and reuses the
 * nested adapter when one exists.
 */
package com.dalvolix.broker.adapter

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import com.dalvolix.broker.R
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.estate.bean.HousePicsBean
import com.dalvolix.broker.utils.DisplayUtil

class HousePicsGalleryAdapter(mContext: Context, beans: List<HousePicsBean>) : BaseRecyclerAdapter<HousePicsBean>(mContext, beans) {
    private var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_house_gallery, parent, false)
        return RecyclerHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, bean: HousePicsBean) {
        holder.setText(R.id.tvTitle, bean.title)
        val rvl = holder.getView<RecyclerView>(R.id.rvList)
        (rvl.getTag(R.id.rvList) as RecyclerView.OnItemTouchListener?)?.let { rvl.removeOnItemTouchListener(it) }
        val touchListener = object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e?.action == MotionEvent.ACTION_UP) {
                    onItemClickListener?.onItemClickListener(bean)
                }
                // Returning false never claims the gesture, so the nested grid keeps its own touch
                // handling, and only the finger lift is used to report the section.
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

        }
        rvl.addOnItemTouchListener(touchListener)
        rvl.setTag(R.id.rvList, touchListener)
        (rvl.adapter as HousePicsAdapter?).run {
            // The layout manager and 10dp grid spacing are set only when no adapter exists yet, so
            // a recycled row does not get a second decoration.
            if (this == null) {
                rvl.layoutManager = GridLayoutManager(mContext, 3)
                rvl.addItemDecoration(DefaultGridDecoration(mContext).setDivider(DisplayUtil.dp2px(mContext, 10f), DisplayUtil.dp2px(mContext, 10f)))
                rvl.adapter = HousePicsAdapter(mContext, bean.gallery)
            } else {
                this.resetNotify(bean.gallery)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClickListener(bean: HousePicsBean)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

}
