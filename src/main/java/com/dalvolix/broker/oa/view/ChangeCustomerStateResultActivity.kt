/*
 * Confirms a state change with no presenter. It reads a DChangeResult from the activity extras and
 * shows either the cancelled or the completed message.
 */
package com.dalvolix.broker.oa.view

import android.widget.TextView

import com.melvovel.mvp.activity.AbstractActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.model.extra.DChangeResult

class ChangeCustomerStateResultActivity : AbstractActivity() {
    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.colorPrimary,
                R.mipmap.ic_back_white,
                mContext.getText(R.string.text_state_changed), "", 0, "")
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_change_real_estate_customer_status_result
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        // The extra must be a DChangeResult, or the cast throws. Any result that is not a cancel
        // is shown as the completed message.
        if ((getActivityExtras() as DChangeResult).isCancelResult()) {
            findViewById<TextView>(R.id.tvStatusResult).text = "更改为已取消状态"
        } else {
            findViewById<TextView>(R.id.tvStatusResult).text = "更改为已完成状态"
        }
    }
}
