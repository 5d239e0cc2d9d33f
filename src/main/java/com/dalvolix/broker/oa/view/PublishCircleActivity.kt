/*
 * Screen for composing a post: a text box with an emoji panel above a three-column grid of picture
 * tiles. Taps on tiles, tile deletions and the toolbar's right button are handed to
 * PublishCirclePresenter, which calls back through the view contract to open the picture dialog or
 * receive a new image. Two listeners share the keyboard fields: one reports the system keyboard's
 * visibility and height, the other reports when the emoji panel opens or closes. New image paths
 * are compressed with Luban before the resulting file goes to the presenter.
 */
package com.dalvolix.broker.oa.view

import android.Manifest
import android.annotation.SuppressLint
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.emoji.base.data.EmoticonEntity
import com.melvovel.emoji.base.interfaces.EmoticonClickListener
import com.melvovel.emoji.base.widget.FuncLayout
import com.melvovel.emoji.custom.CustomUtils
import com.melvovel.mvp.activity.BaseMultiItemTypeListActivity
import com.melvovel.mvp.adapter.BaseMultiItemTypeAdapter
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.KeyboardChangeListener
import com.melvovel.utils.LayoutManagerHelper
import com.melvovel.utils.StatusBarUtil
import com.sj.emoji.EmojiBean
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.PublishCircleAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IPublishCircleContract
import com.dalvolix.broker.oa.presenter.PublishCirclePresenter

import java.io.File

import com.afollestad.materialdialogs.MaterialDialog

import kotlinx.android.synthetic.main.activity_publish_circle.*

import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener

/**
 * 发布朋友圈
 */
class PublishCircleActivity : BaseMultiItemTypeListActivity<PublishCirclePresenter, PicAndDel>(), IPublishCircleContract.IPublishCircleView {

    /**
     * Last system keyboard height reported by the listener; only positive values are copied to the
     * emoji panel so it opens at that height.
     */
    private var keyboardHeight = 0
    /**
     * Set to true when the system keyboard reports hidden and false when it reports shown.
     */
    private var inputKeyboardClose = false
    /**
     * Set to false when the emoji panel pops up and true when it closes, by the FuncLayout
     * listener below.
     */
    private var emojiKeyboardClose = false
    /**
     * Held as a field so onDestroy can destroy it and drop the reference.
     */
    private var keyboardChangeListener: KeyboardChangeListener? = null

    override fun getLayoutResId() = R.layout.activity_publish_circle

    override fun getToolbarParam(): ToolbarParam = ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, "", "", 0, mContext.getText(R.string.text_publish))

    override fun createPresenter(): PublishCirclePresenter = PublishCirclePresenter(this)

    /**
     * Staggered vertical grid with 3 columns for the picture tiles.
     */
    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager = LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(3)

    override fun isNeedItemDecoration(): Boolean = false//获取是否含有间距装饰

    override fun isNeedToolbar(): Boolean = true

    override fun onToolbarRightClick(v: View?) {
        mPresenter.clickPublish(etContent.text.toString())
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setColorNoTranslucent(this@PublishCircleActivity, ContextCompat.getColor(mContext, R.color.actionBarBlueColor))
        initEmoticonsEditText()

        // Created after initEmoticonsEditText, so emojiKeyBoard is already bound to etContent when
        // the first height arrives.
        keyboardChangeListener = KeyboardChangeListener(this@PublishCircleActivity)
        keyboardChangeListener?.setKeyBoardListener(object : KeyboardChangeListener.KeyBoardListener {
            override fun onKeyboardChange(isShow: Boolean, keyboardHeight: Int) {
                this@PublishCircleActivity.inputKeyboardClose = !isShow
                this@PublishCircleActivity.keyboardHeight = keyboardHeight
                // A zero height is skipped, so the panel keeps the last positive value; e.g. if
                // 800 was set earlier and a later event reports 0, the panel stays at 800.
                if (this@PublishCircleActivity.keyboardHeight > 0) {
                    emojiKeyBoard.setKeyboardHeight(this@PublishCircleActivity.keyboardHeight)
                }
                if (inputKeyboardClose) {
                    if (this@PublishCircleActivity.emojiKeyboardClose) {

                    } else {

                    }
                }
            }
        })

        llEmoji.setMultipleClick {

        }

        ivSwitchEmoji.setMultipleClick {
            // Opens or closes the emoji panel; the panel's listener below records which one
            // happened in emojiKeyboardClose.
            emojiKeyBoard.toggleEmoticonKeyboard()
        }

        emojiKeyBoard.addOnFuncKeyBoardListener(object : FuncLayout.OnFuncKeyBoardListener {
            override fun onFuncPop(height: Int) {
                emojiKeyboardClose = false
            }

            override fun onFuncClose() {
                emojiKeyboardClose = true
                if (inputKeyboardClose) {

                }
            }
        })

        (mAdapter as PublishCircleAdapter).setOnItemDelChangeListener(object : PublishCircleAdapter.OnItemDelChangeListener {
            override fun onItemDelChange() {
                // The presenter is told after a tile is deleted so it can react to the changed
                // list.
                mPresenter.onItemDelChange()
            }
        })
        mAdapter.setOnItemClickListener( object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The tapped position is passed on unchanged; what happens for that position is
                // decided in clickAddPic.
                mPresenter.clickAddPic(position)
            }
        })
    }

    private fun initEmoticonsEditText() {

        // Binds the panel to etContent, then gives etContent emoticon handling, then sets the
        // panel's adapter whose clicks go to emoticonClickListener.
        emojiKeyBoard.initEmojiIconsEditText(etContent)
        CustomUtils.initEmoticonsEditText(etContent)
        emojiKeyBoard.setAdapter(CustomUtils.getCommonAdapter(this@PublishCircleActivity, emoticonClickListener))

    }

    /**
     * Handles taps on the emoji panel: the delete key removes from etContent, and any other item
     * inserts its text at the cursor.
     */
    private var emoticonClickListener = object : EmoticonClickListener<Any> {
        override fun onEmoticonClick(o: Any?, actionType: Int, isDelBtn: Boolean) {
            if (isDelBtn) {
                CustomUtils.delClick(etContent)
            } else {
                if (o == null) {
                    return
                }
                // Only EmojiBean and EmoticonEntity supply text; any other type leaves content
                // null and is dropped by the empty check.
                var content: String? = null
                if (o is EmojiBean) {
                    content = (o as EmojiBean?)!!.emoji
                } else if (o is EmoticonEntity) {
                    content = (o as EmoticonEntity?)!!.content
                }

                if (TextUtils.isEmpty(content)) {
                    return
                }

                // Inserts at selectionStart without removing any selected range; e.g. with the
                // cursor at 5 in "hello world", the emoji lands between "hello" and " world".
                var index = etContent.selectionStart
                var text = etContent.text
                text!!.insert(index, content)
            }
        }
    }

    override fun getMultiItemTypeAdapter(): BaseMultiItemTypeAdapter<PicAndDel> {
        return PublishCircleAdapter(ArrayList<PicAndDel>() as MutableList<PicAndDel>)
    }

    @SuppressLint("CheckResult")
    override fun showAddPicSelectDialog() {
        // Both permissions are requested together and the emitted value is true only if all are
        // granted, so denying either shows the toast instead of the dialog.
        RxPermissions(mActivity as FragmentActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe {
            if (it) {
                MaterialDialog.Builder(mContext).items(R.array.take_pic).itemsCallback { dialog, itemView, position, text ->
                    dialog.dismiss()
                    // Positions follow the order of the take_pic array; any other position does
                    // nothing.
                    when (position) {
                        0 -> {//拍照
                            openCamera()
                        }
                        1 -> {//从相册选择
                            openGallery()
                        }
                    }
                }.show()
            } else {
                showToast("上传照片需要你开启权限")
            }
        }
    }

    override fun onTakePicSuccess(path: String?) {
        // A null or empty path is ignored; otherwise the file is compressed and only the
        // compressed file reaches the presenter.
        if (!TextUtils.isEmpty(path)) {
            Luban.compress(mContext, File(path)).launch(object : OnCompressListener {
                override fun onSuccess(file: File?) {
                    mPresenter.takePicSuccess(file)
                }

                override fun onError(e: Throwable?) {
                    closeLoadingDialog()
                    showToast(e.toString())
                }

                // The loading dialog opens when compression starts; onError closes it, while
                // onSuccess leaves it open and passes the file to the presenter.
                override fun onStart() {
                    showLoadingDialog()
                }
            })
        }
    }

    override fun isShouldHideKeyboard(v: View?, event: MotionEvent?): Boolean {
        // Returns false for every touch on this screen, whatever the base class would decide.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown: resets the emoji panel, destroys the keyboard listener and
        // clears the field.
        emojiKeyBoard?.reset()
        keyboardChangeListener?.destroy()
        keyboardChangeListener = null
    }
}
