/*
 * Forwards a dialog button click to the owning screen's GPS menu.
 */
package com.dalvolix.broker.estate.ui

import android.view.View

internal class OpenGpsMenuClick(
    private val owner: NavigationDialogClick
) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.ui.showGpsMenuDialog()
    }
}
