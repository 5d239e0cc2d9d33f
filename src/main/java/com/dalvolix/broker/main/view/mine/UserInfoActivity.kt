/*
 * Lets the user view and edit their profile, with UserInfoPresenter filling the fields through the
 * setter methods and receiving the edited values on save. For the avatar, showPicSelectDialog asks
 * for storage and camera permission and then offers camera or gallery. onTakePicSuccess compresses
 * the chosen picture with Luban and passes the result to the presenter. The save button reads
 * seven fields straight from the widgets, so the on-screen text, including the sex label, is the
 * only copy of the edited data.
 */
package com.dalvolix.broker.main.view.mine

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v4.app.FragmentActivity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.StatusBarUtil
import com.makeramen.roundedimageview.RoundedImageView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.main.contract.IUserInfoContract
import com.dalvolix.broker.main.presenter.mine.UserInfoPresenter
import java.io.File
import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener

class UserInfoActivity :
    BaseActivity<UserInfoPresenter>(), IUserInfoContract.IUserInfoView {
    override fun getToolbarParam(): ToolbarParam? {
        return null
    }

    /**
     * No framework toolbar; the layout's own ivBack button handles going back.
     */
    override fun isNeedToolbar(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_user_info
    }

    override fun createPresenter(): UserInfoPresenter {
        return UserInfoPresenter(this)
    }

    /**
     * The lint warning is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    override fun showPicSelectDialog() {
        // The cast throws if mActivity is not a FragmentActivity, because RxPermissions needs one.
        RxPermissions(mActivity as FragmentActivity)
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            ).subscribe {
                // `it` is true only when both permissions are granted; if either is denied, a
                // toast is shown instead of the chooser.
                if (it) {
                    MaterialDialog.Builder(mContext)
                        .items(R.array.take_pic)
                        .itemsCallback { dialog, itemView, position, text ->
                            dialog.dismiss()
                            // Positions must match the item order in R.array.take_pic: 0 opens the
                            // camera and 1 opens the gallery, and any other position does nothing.
                            when (position) {
                                0 -> openCamera()
                                1 -> openGallery()
                            }
                        }.show()
                } else {
                    showToast("上传照片需要你开启权限")
                }
            }

    }

    override fun initView() {
        super.initView()

        StatusBarUtil.setColorNoTranslucent(this, Color.WHITE, true)
        findViewById<ImageView>(R.id.ivBack).setMultipleClick {
            finish()
        }

        findViewById<RoundedImageView>(R.id.ivAvatar).setMultipleClick {
            mPresenter.clickAvatar()
        }
        // The chosen option is written directly into tvSex, and that label text is what the save
        // button sends.
        findViewById<TextView>(R.id.tvSex).setMultipleClick {
            MaterialDialog.Builder(mContext)
                .items("男", "女")
                .itemsCallback { dialog, itemView, position, text ->
                    dialog.dismiss()
                    findViewById<TextView>(R.id.tvSex).text = text
                }.show()
        }

        findViewById<TextView>(R.id.tvSave).setMultipleClick {
            // The argument order (name, sex, email, cellphone, WeChat, QQ, signature) must match
            // clickSave's parameters; values are passed unvalidated, so empty strings are
            // possible.
            mPresenter.clickSave(
                findViewById<EditText>(R.id.etName).text.toString(),
                findViewById<TextView>(R.id.tvSex).text.toString(),
                findViewById<EditText>(R.id.etEmail).text.toString(),
                findViewById<EditText>(R.id.etCellphone).text.toString(),
                findViewById<EditText>(R.id.etWeChat).text.toString(),
                findViewById<EditText>(R.id.etQQ).text.toString(),
                findViewById<EditText>(R.id.etSignature).text.toString()
            )
        }

    }

    override fun onTakePicSuccess(picPath: String?) {
        // A null or empty path returns before any loading dialog appears, so nothing is shown to
        // the user.
        if (picPath == null || picPath.isEmpty())
            return
        // onStart shows the loading dialog and onError closes it and shows the error text;
        // onSuccess passes the compressed file, which may be null by its signature, to the
        // presenter without closing the dialog here.
        Luban.compress(mContext, File(picPath)).launch(object : OnCompressListener {
            override fun onSuccess(file: File?) {
                mPresenter.takePicSuccess(file)
            }

            override fun onError(e: Throwable?) {
                closeLoadingDialog()
                showToast(e.toString())
            }

            override fun onStart() {
                showLoadingDialog()
            }
        })
    }

    override fun getAvatar(): ImageView? {
        return findViewById<RoundedImageView>(R.id.ivAvatar)
    }

    /**
     * Fills the display-only name label; setNameInput fills the editable field that save reads.
     */
    override fun setName(text: String) {
        findViewById<TextView>(R.id.tvName).let {
            it.text = text
        }
    }

    override fun setNameInput(text: String) {
        findViewById<EditText>(R.id.etName).let {
            it.setText(text)
        }
    }

    /**
     * The employee number is only displayed and is not among the values sent on save.
     */
    override fun setEmployeeNum(text: String) {
        findViewById<TextView>(R.id.tvEmployeeNum).let {
            it.text = text
        }
    }

    /**
     * Writes the same label the sex dialog updates, so a later dialog choice replaces this value.
     */
    override fun setSex(text: String) {
        findViewById<TextView>(R.id.tvSex).let {
            it.text = text
        }
    }

    /**
     * EditText fields use setText so the user can edit the value and save reads back whatever they
     * typed.
     */
    override fun setEmail(text: String) {
        findViewById<EditText>(R.id.etEmail).let {
            it.setText(text)
        }
    }

    override fun setCellphone(text: String) {
        findViewById<EditText>(R.id.etCellphone).let {
            it.setText(text)
        }
    }

    override fun setWeChat(text: String) {
        findViewById<EditText>(R.id.etWeChat).let {
            it.setText(text)
        }
    }

    override fun setQQ(text: String) {
        findViewById<EditText>(R.id.etQQ).let {
            it.setText(text)
        }
    }

    override fun setSignature(text: String) {
        findViewById<EditText>(R.id.etSignature).let {
            it.setText(text)
        }
    }
}
