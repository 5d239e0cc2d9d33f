/*
 * Receives a boolean and, when it is true, shows a list dialog from R.array.take_pic whose choice
 * opens the camera or the gallery on the given ApprovalInputActivity; when false, it shows a toast
 * instead.
 */
package com.dalvolix.broker.oa.view

import com.afollestad.materialdialogs.MaterialDialog
import com.dalvolix.broker.R
import io.reactivex.functions.Consumer

class AddPicSelectConsumer(private val activity: ApprovalInputActivity) : Consumer<Boolean> {

    override fun accept(b: Boolean) {
        if (b) {
            MaterialDialog.Builder(activity.mContext)
                    .items(R.array.take_pic)
                    .itemsCallback { dialog, _, which, _ ->
                        dialog.dismiss()
                        // The dialog is always dismissed first; index 0 opens the camera, 1 the
                        // gallery, and any other index does nothing more.
                        when (which) {
                            0 -> {
                                activity.openCamera()
                            }
                            1 -> {
                                activity.openGallery()
                            }
                        }

                    }
                    .show()
        } else {
            activity.showToast("上传照片需要你开启权限")
        }
    }
}
