/*
 * Builds a menu dialog pinned to the bottom of the screen, with a cancel button and a vertical
 * list of entries. setMenus with a string list reuses one built-in adapter and routes taps to the
 * latest callback; the other overload swaps in any caller-supplied MenuAdapter instead.
 * MenuAdapter gives each row a background by its position, so the list reads as one rounded block.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.ui.BaseUI

class MenuDialog(context: BaseUI) : Dialog(context, R.style.dialog_bottom) {
    private var menuClick: (String) -> Unit = {}
    private val defaultMenuAdapter: MenuAdapter<String>

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_menu, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dialogWindow = window

        // Gravity only takes effect once the changed attributes are passed to
        // onWindowAttributesChanged below.
        val lp = dialogWindow!!.attributes
        lp.gravity = Gravity.BOTTOM
        onWindowAttributesChanged(lp)

        setCanceledOnTouchOutside(true)
        setContentView(view)
        findViewById<TextView>(R.id.btnCancel).setMultipleClick { dismiss() }
        findViewById<RecyclerView>(R.id.recyclerView)
            .layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            DefaultItemDecoration(
                context
            ).footerLineEnable(false)
        )
        // The lambda reads the menuClick field on each tap, so a callback set later by setMenus
        // replaces the empty default.
        defaultMenuAdapter = MenuAdapter<String>(context, { menuClick(it) })
        findViewById<RecyclerView>(R.id.recyclerView).adapter = defaultMenuAdapter
    }

    fun setMenus(menus: List<String>, menuClick: (String) -> Unit) {
        // The adapter is set again because the other setMenus overload may have replaced it.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = defaultMenuAdapter
        defaultMenuAdapter.resetNotify(menus)
        this.menuClick = menuClick
    }

    /**
     * A custom adapter handles its own taps; the menuClick field is left unchanged and not used by
     * it.
     */
    fun setMenus(menuAdapter: MenuAdapter<*>) {
        findViewById<RecyclerView>(R.id.recyclerView).adapter = menuAdapter
    }

    /**
     * Taps invoke menuClick only for String items; the default callback does nothing.
     */
    open class MenuAdapter<T>(context: Context, private val menuClick: (T) -> Unit = {}) :
        BaseRecyclerAdapter<T>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_menu, parent, false)
            )
        }

        override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
            // Background by position: one item gets the fully rounded shape; with three items, row
            // 0 gets the rounded top, row 1 the plain selector and row 2 the rounded bottom.
            when {
                itemCount == 1 -> holder.convertView.setBackgroundResource(R.drawable.btn_dialog_round)
                holder.adapterPosition == 0 -> holder.convertView.setBackgroundResource(R.drawable.btn_dialog_round_top)
                holder.adapterPosition == itemCount - 1 -> holder.convertView.setBackgroundResource(
                    R.drawable.btn_dialog_round_bottom
                )
                else -> holder.convertView.setBackgroundResource(R.drawable.item_select)
            }
            val item = getItem(position)
            // String items fill the menu text and send the item itself to the click callback.
            if (item is String) {
                holder.setText(R.id.tvMenu, item)
                holder.convertView.setMultipleClick { menuClick(item) }
            } else {
                // Items that are not plain strings are bound by the base adapter
                onBindViewHolder(holder, item!!)
            }
        }

    }


}
