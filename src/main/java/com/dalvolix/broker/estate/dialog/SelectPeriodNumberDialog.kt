/*
 * Shows a titled, single-choice list of strings in a dialog and reports the tapped string back
 * through addClick. The constructor inflates the layout and prepares the list, and setAdapter must
 * then be called to supply the title and items. A tap in the nested adapter marks that row
 * selected, calls addClick and dismisses the dialog.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.ui.BaseUI
import com.dalvolix.broker.utils.DisplayUtil
import kotlinx.android.synthetic.main.dialog_select_single.*

class SelectPeriodNumberDialog(context: BaseUI, val addClick: (String) -> Unit) : Dialog(context, R.style.dialogBase) {

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_single, null)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(true)
        setContentView(contentView)

        recyclerView.layoutManager = LinearLayoutManager(context)
        // Rows are separated by dividers inset by 11dp converted to pixels, with no line drawn
        // after the last row.
        recyclerView.addItemDecoration(DefaultItemDecoration(context).setDividerPadding(DisplayUtil.dp2px(context, 11f)).footerLineEnable(false))
    }

    // Builds a fresh adapter on every call, so any earlier selection is lost; returns this so it
    // can be chained before show().
    fun setAdapter(title: String, list: List<String>?): SelectPeriodNumberDialog {
        // The callback forwards the chosen string to addClick first and only then dismisses.
        val adapter = SingleSelectAdapter(context, list) { addClick(it);dismiss() }
        recyclerView.adapter = adapter
        tvTitle.text = title
        return this
    }


    class SingleSelectAdapter(context: Context, beans: List<String>?, val onClick: (String) -> Unit) : BaseRecyclerAdapter<String>(context, beans) {

        /**
         * Holds the last tapped string; it is null until a tap, so no row starts highlighted.
         */
        var selectData: String? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_single_select, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: String) {
            // Selection is matched by string equality, so duplicates are all highlighted: with
            // items "A", "B", "A", a tap on either "A" selects both.
            holder.convertView.isSelected = selectData == bean

            holder.setText(R.id.tvOption, bean)


            holder.convertView.setMultipleClick {
                selectData = bean
                onClick(bean)
                // Rebinds every row so the highlight moves to the new choice; it runs after
                // onClick, which in this dialog has already dismissed it.
                notifyDataSetChanged()
            }
        }
    }
}
