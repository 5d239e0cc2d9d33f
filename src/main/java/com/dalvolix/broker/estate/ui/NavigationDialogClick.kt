/*
 * Lazily builds one navigation prompt dialog on the host screen and shows it on each click; the
 * dialog's cancel button opens the GPS menu.
 */
package com.dalvolix.broker.estate.ui

import android.view.View

import com.dalvolix.broker.estate.dialog.MessageDialog

internal class NavigationDialogClick(
    val ui: ProjectPreviewUI2
) : (View)->Unit {
    override fun invoke(it: View) {
        // 导航
        if (null == ui.messageDialog) {
            // Built only while null, so later clicks reuse the same dialog and its listener.
            ui.messageDialog = MessageDialog(ui)
                .setCanceClick(OpenGpsMenuClick(this))
                .setMessage("是否需要导航").setCancelText("导航").setConfirmText("取消")
                .setCanceledOutside(true)
        }
        ui.messageDialog?.show()
    }
}
