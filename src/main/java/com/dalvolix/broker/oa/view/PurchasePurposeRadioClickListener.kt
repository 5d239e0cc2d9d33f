/*
 * Makes a tapped purchase purpose option the adapter's single selection and rebinds all rows.
 */
package com.dalvolix.broker.oa.view

import android.view.View
import com.dalvolix.broker.adapter.RecyclerHolder

internal class PurchasePurposeRadioClickListener(
        private val adapter: ApprovalInputActivity.PurchasePurposeAdapter,
        private val bean: ApprovalInputActivity.CheckKey,
        private val holder: RecyclerHolder
) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (bean.key.isNullOrEmpty()) {
            // Options with a null or empty key are not selectable.
            return
        }
        // 实现互斥
        if (holder.itemView.isSelected) {
            // Tapping the row that is already selected changes nothing.
            return
        }
        adapter.selectLabel = bean
        adapter.notifyDataSetChanged()
    }
}
