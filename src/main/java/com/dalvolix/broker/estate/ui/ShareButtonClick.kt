/*
 * Shows the share dialog for the previewed house, building it once with a callback bound to the
 * house's share data. ui.data must already be loaded, or the !! throws.
 */
package com.dalvolix.broker.estate.ui

import android.view.View

import com.dalvolix.broker.estate.dialog.ShareDialog

internal class ShareButtonClick(
    val ui: ProjectPreviewUI2
) : (View)->Unit {
    override fun invoke(it: View) {
        // 分享
        val share = ui.data!!.houseShare
        // Reused dialogs keep the share captured on first creation.
        if (null == ui.shareDialog) {
            ui.shareDialog = ShareDialog(ui, true, ShareTypeSelected(this, share))
        }
        ui.shareDialog?.show()
    }
}
