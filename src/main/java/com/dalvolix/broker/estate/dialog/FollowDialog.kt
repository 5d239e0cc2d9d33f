/*
 * Shows a bottom-anchored dialog that lays out the given FollowType options as a four-column grid
 * of icon and name cells. The nested adapter binds each option to a cell. Tapping a cell closes
 * the dialog, then passes that option to the onClick callback given to the constructor. The cancel
 * button only closes the dialog.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.ui.BaseUI
import kotlinx.android.synthetic.main.dialog_recycler_cancel.*

class FollowDialog(val context: BaseUI, follows: List<FollowType>, val onClick: (FollowType) -> Unit) :
        Dialog(context, R.style.dialog_bottom) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_recycler_cancel, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val dm = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(dm)
        // Setting the minimum width to the screen width makes the sheet span the full display
        // rather than wrapping its content.
        view.minimumWidth = dm.widthPixels
        val wl = window!!.attributes
        wl.gravity = Gravity.BOTTOM

        // The gravity is set on the window's own attributes object, and this call hands those
        // attributes back so the window applies the bottom placement.
        onWindowAttributesChanged(wl)
        setCanceledOnTouchOutside(true)
        setContentView(view)

        // This lookup has to follow setContentView, because the button only exists once the
        // inflated layout is installed as the dialog's content.
        val btnCancel = findViewById<TextView>(R.id.btnCancel)
        btnCancel.setMultipleClick { dismiss() }

        // Four columns per row, so for example six options fill one row of four and a second row
        // of two.
        recyclerView.layoutManager = GridLayoutManager(context, 4)

        recyclerView.adapter = FollowAdapter(context, follows, onClick)
    }

    private inner class FollowAdapter(context: Context, beans: List<FollowType>, val onClick: (FollowType) -> Unit) :
            BaseRecyclerAdapter<FollowType>(context, beans) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_follow_dialog, parent, false)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: FollowType) {
            holder.setImageRes(R.id.ivIcon, bean.icon)
            holder.setText(R.id.tvName, bean.name)

            holder.convertView.setMultipleClick {
                // The dialog is dismissed before the callback runs, so the callback always
                // receives the tapped bean after the sheet has started closing.
                dismiss()
                onClick(bean)
            }
        }

    }

    // The icon is a drawable resource id given to setImageRes; type is carried for the callback's
    // use and is not read in this dialog.
    class FollowType(val name: String, val icon: Int, val type: String)
}
