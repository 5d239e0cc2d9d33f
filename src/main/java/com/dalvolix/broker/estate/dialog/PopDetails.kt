/*
 * Wraps a string list in a focusable, wrap-content popup backed by a RecyclerView. Tapping a row
 * passes its string to onclick and then closes the popup. The back key and a touch lifted outside
 * the content bounds also close it. setMenus swaps the list shown without recreating the popup.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Activity
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultItemDecoration

class PopDetails(context: Activity, beans: List<String>, val onclick: (String) -> Unit) : PopupWindow(context) {

    private val menuAdapter: PopAdapter
    internal val view: View

    init {
        this.view = LayoutInflater.from(context).inflate(R.layout.pop_details, null)
        this.menuAdapter = PopAdapter(context, beans)

        this.contentView = view
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focus lets the content view receive the back-key events that the key listener below
        // handles.
        this.isFocusable = true
        // A transparent background keeps the popup visually frameless while still giving it a
        // background drawable.
        this.setBackgroundDrawable(context.resources.getDrawable(android.R.color.transparent))

        this.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        val recyclerView = view.findViewById<RecyclerView>(com.dalvolix.broker.R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DefaultItemDecoration(context).footerLineEnable(false))
        recyclerView.adapter = menuAdapter
        // Returning true consumes BACK, so only the popup closes and the key goes no further.
        view.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else false
        }

        // 抬起时触点落在内容区域之外则关闭
        view.setOnTouchListener { v, event ->
            val x = event.x.toInt()
            val y = event.y.toInt()
            // Only ACTION_UP is checked. For example, with left 0 and right 300, an up event at x
            // 320 dismisses the popup, while one at x 150 does not.
            if (event.action == MotionEvent.ACTION_UP &&
                (x < view.left || x > view.right || y < view.top || y > view.bottom)) {
                dismiss()
            }
            // Every touch is consumed, whether or not it dismissed the popup.
            true
        }
    }

    /**
     * Hands the replacement list to the adapter's resetNotify, so the same popup can be reused
     * with new items.
     */
    fun setMenus(beans: List<String>) {
        menuAdapter.resetNotify(beans)
    }

    private inner class PopAdapter(context: Context, beans: List<String>) : BaseRecyclerAdapter<String>(context, beans) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(com.dalvolix.broker.R.layout.item_pop, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
            holder.setText(R.id.tvText, bean)
            // Here the callback runs before dismiss(), the reverse of the share dialog's order.
            holder.convertView.setMultipleClick {
                onclick(bean)
                dismiss()
            }
        }
    }

}
