/*
 * Builds the viewer-side bottom dialog: a full-width window at the bottom of the screen holding
 * one vertical list. The constructor inflates the layout, removes the title and decor padding,
 * sizes and places the window, sets the content, hooks the close button to cancel, then configures
 * the list's layout manager, nested scrolling, height cap, spacing and adapter. The inner adapter
 * always reports ten rows inflated from the check-house item layout.
 */
package com.dalvolix.broker.estate.live.dialog

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.config.LinearDecoration
import com.dalvolix.broker.estate.view.MaxRecyclerView
import com.dalvolix.broker.utils.DisplayUtil

/**
 * **************描述信息******************
 * <p>观众 选品
 */
class LiveCheckHouseDialog(context: Context) : Dialog(context, R.style.dialog_bottom) {

    private lateinit var adapter : Adapter

    init {

        val view = LayoutInflater.from(context).inflate(R.layout.live_check_house_dialog, null)
        // Called before setContentView because Android refuses window feature requests after
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes?.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.BOTTOM

            // Writing the attributes back applies the new width, height and gravity.
            window!!.attributes = it
        }
        setCanceledOnTouchOutside(true)

        setContentView(view)

        findViewById<ImageView>(R.id.btnCancel).setOnClickListener {
            cancel()
        }
        findViewById<MaxRecyclerView>(R.id.rvSmallStore).layoutManager = LinearLayoutManager(context)
        // Turned off so the list does not take part in nested scrolling with a scrolling parent.
        findViewById<MaxRecyclerView>(R.id.rvSmallStore).isNestedScrollingEnabled = false
        findViewById<MaxRecyclerView>(R.id.rvSmallStore).setMaxHeight(DisplayUtil.dp2px(context, 520F))
        val x = DisplayUtil.dp2px(context, 6F)
        val y = DisplayUtil.dp2px(context, 8F)
        val y2 = DisplayUtil.dp2px(context, 32F)
        // The divider is computed inline as 8dp, the same pixel value as y.
        findViewById<MaxRecyclerView>(R.id.rvSmallStore).addItemDecoration(LinearDecoration(context)
            .setDivider(DisplayUtil.dp2px(context,8F)).setBorder(x, y, x, y2)
        )

        adapter = Adapter(context)
        findViewById<MaxRecyclerView>(R.id.rvSmallStore).adapter = adapter
    }


    inner class Adapter(mContext: Context) : BaseRecyclerAdapter<String>(mContext) {

        /**
         * Fixed at ten, so the list size does not depend on any data.
         */
        override fun getItemCount(): Int {
            return 10
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_estate_live_check_house, parent, false)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            super.onBindViewHolder(holder, position)

        }

    }

}
