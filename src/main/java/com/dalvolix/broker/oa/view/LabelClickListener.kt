/*
 * Makes a tapped label the adapter's single choice, reports it through labelClick and rebinds all
 * rows.
 */
package com.dalvolix.broker.oa.view

import android.view.View
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.model.entity.ApprovalHandleType

internal class LabelClickListener(
        private val adapter: ApprovalInputActivity.LabelAdapter,
        private val holder: RecyclerHolder,
        private val bean: ApprovalHandleType
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 实现互斥
        if (holder.itemView.isSelected) {
            // Re-tapping the current choice stops here, so labelClick is not fired again for it.
            return
        }
        adapter.selectLabel = bean
        adapter.labelClick.invoke(adapter.selectLabel)
        adapter.notifyDataSetChanged()
    }

}
