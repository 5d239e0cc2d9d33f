/*
 * Shows a titled list in a dialog whose rows and click handling come entirely from the caller. The
 * constructor sets up the layout, dividers and a height cap, and setAdapter installs any
 * BaseRecyclerAdapter along with the title, so selection and dismissing are left to that adapter.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Activity
import android.app.Dialog
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.Window
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.dialog_select_single.*

class SelectSingleDialog(context: Activity) : Dialog(context, R.style.dialogBase) {
    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_single, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setCanceledOnTouchOutside(true)
        setContentView(contentView)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DefaultItemDecoration(context).setDividerPadding(DisplayUtil.dp2px(context, 11f)).footerLineEnable(false))
        // Caps the list at 400dp converted to pixels, so long lists do not grow the dialog past
        // that height.
        recyclerView.setMaxHeight(DisplayUtil.dp2px(context, 400f))
    }


    fun setAdapter(title: String, adapter: BaseRecyclerAdapter<*>) {
        recyclerView.adapter = adapter
        tvTitle.text = title
    }

}
