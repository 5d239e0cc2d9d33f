/*
 * Shows a blocking dialog with a fixed login-expired message over a transparent status bar, and
 * opens LoginUI when the user confirms; the activity has no toolbar and its layout only backs the
 * dialog.
 */
package com.dalvolix.broker.main.view

import android.os.Bundle
import android.view.View
import com.melvovel.mvp.activity.AbstractActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.StatusBarUtil
import com.dalvolix.broker.R
import com.dalvolix.broker.estate.dialog.MessageDialog
import com.dalvolix.broker.estate.ui.LoginUI

class TokenLostActivity : AbstractActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_token_lost
    override fun isNeedToolbar(): Boolean  = false
    override fun getToolbarParam(): ToolbarParam?  = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparent(this)
        // The dialog is built and shown on every onCreate, so a recreated activity shows it again.
        MessageDialog(this)
            .setMessage("您的登录信息已过期，请重新登录")
            .setNoCancelStyle()
            .setConfirmClick(View.OnClickListener {
                // toActivity comes from AbstractActivity; this listener only starts LoginUI and
                // does nothing else itself.
                toActivity(LoginUI::class.java)
            })
            .show()
    }
}
