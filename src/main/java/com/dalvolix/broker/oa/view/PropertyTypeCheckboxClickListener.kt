/*
 * Toggles one property type option in a multi-choice list and rebinds all rows. Options with a
 * null or empty key are left unchanged.
 */
package com.dalvolix.broker.oa.view

import android.view.View

internal class PropertyTypeCheckboxClickListener(
        private val adapter: ApprovalInputActivity.PropertyTypeAdapter,
        private val bean: ApprovalInputActivity.CheckKey
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (bean.key.isNullOrEmpty()) {
            return
        }
        bean.isSelected = !bean.isSelected
        adapter.notifyDataSetChanged()
    }
}
