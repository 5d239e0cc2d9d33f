/*
 * Activity screen for writing and sending a notice with a title, rich content containing inline
 * pictures, a picture grid and a receiver choice. Taps and toolbar actions go to
 * PublishNoticePresenter, which calls back through setTitle, setContent, setPicList and
 * callRemoteUrl to fill the screen. Each inserted picture is an ImageSpan laid over an `<img
 * src="..." />` string, so the EditText shows the bitmap while its plain text keeps the HTML tag.
 * Existing HTML content is rebuilt one segment at a time by showEditData, where image segments
 * load through Glide and resume the walk through the shared fields msgIndex, msg, text and
 * imagePath. The system long-press selection UI is turned off and replaced by the
 * insertPictureLayout buttons.
 */
package com.dalvolix.broker.oa.view

import android.Manifest.permission
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.Log
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.PicAndDelAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.model.entity.PicAndDel
import com.dalvolix.broker.oa.contract.IPublishNoticeContract
import com.dalvolix.broker.oa.presenter.PublishNoticePresenter
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.StringUtils

import java.io.File

import com.afollestad.materialdialogs.MaterialDialog

import kotlinx.android.synthetic.main.activity_publish_notice.*
import kotlinx.android.synthetic.main.pop_menu_home.view.*

import me.shaohui.advancedluban.Luban
import me.shaohui.advancedluban.OnCompressListener

/**
 * Acts as the view half of IPublishNoticeContract; the presenter built by createPresenter is
 * reached through mPresenter.
 */
class PublishNoticeActivity : BaseActivity<PublishNoticePresenter>(), IPublishNoticeContract.IPublishNoticeView {


    /**
     * 标题栏相关
     */
    override fun getToolbarParam(): ToolbarParam = ToolbarParam(R.color.colorPrimary, R.mipmap.ic_back_white, mContext.getText(R.string.text_publish_notice), "", 0, mContext.getText(R.string.text_send))

    /**
     * The presenter gets this activity as its view, so every callback below is invoked by it.
     */
    override fun createPresenter(): PublishNoticePresenter = PublishNoticePresenter(this)

    override fun onToolbarRightClick(view: View?) {
        super.onToolbarRightClick(view)
        // The content string includes the `<img src>` markup under each image span, so the sent
        // text carries the picture URLs.
        mPresenter.clickSend(etNoticeTitle.text.toString(),etNoticeContent.text.toString())
    }

    /**
     * 各种控件
     */
    private lateinit var popupMenu: PopupWindow
    /**
     * Starts empty; initView swaps in mPicDataList.
     */
    private var picAdapter: PicAndDelAdapter = PicAndDelAdapter(ArrayList())


    /**
     * 手势按压点左边x
     */
    private var down_x = 0f;

    /**
     * 手势按压点右边y
     */
    private var down_y = 0f;
    
    /**
     * Copies the selected range of etNoticeContent to the system clipboard, then returns the whole
     * text with that range removed for CUT or unchanged for COPY; e.g. "abcdef" with selection
     * 1..3 puts "bc" on the clipboard and CUT returns "adef".
     */
    private fun getSelectText(mode: SelectMode):String{
        //获取剪贴板管理器：
        val cm = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val start = etNoticeContent.getSelectionStart()
        val end = etNoticeContent.getSelectionEnd()
        val txt = etNoticeContent.text.toString()
        val text = txt.substring(start,end)
        val mClipData = ClipData.newPlainText(null, text)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
        // Callers pass this plain string to setText, so the content is replaced by text without
        // spans.
        return if (mode == SelectMode.CUT) {
            txt.removeRange(start,end)
        } else {
            txt
        }
    }

    /**
     * 点击选择弹窗
     */
    private lateinit var popMenuView: View
    /**
     * Builds a new view and window on each call; the size is 200 by 178 multiplied by the density
     * truncated to an int, so density 2.625 becomes 2 and gives 400 by 356 pixels.
     */
    private fun showPopMenu() {
        popMenuView = LayoutInflater.from(mContext).inflate(R.layout.pop_menu_home, llSelectReceiver, false)
        // The final true makes the popup focusable.
        popupMenu = PopupWindow(popMenuView, 200 * ScreenUtils.getScreenDensity().toInt(), 178 * ScreenUtils.getScreenDensity().toInt(), true)
        // This item selects all of the content.
        popMenuView.tvScan.setMultipleClick {
            popupMenu.dismiss()
            etNoticeContent.selectAll()
        }
        // This item cuts the selection to the clipboard and writes the remaining text back.
        popMenuView.tvStartGroupChat.setMultipleClick {
            popupMenu.dismiss()
            val txt = getSelectText(SelectMode.CUT)
            etNoticeContent.setText(txt)
            showToast("选中的内容已剪切到剪切板")
        }
        // This item only dismisses the popup and shows a message.
        popMenuView.tvSearchContact.setMultipleClick {
            popupMenu.dismiss()
            showToast("扫一扫需要你打开相机权限")
        }
    }

    /**
     * Inflates R.menu.menu into an action mode and keeps the prepared Menu so item handlers can
     * close it.
     */
    inner class MyActionModeCallback : ActionMode.Callback {
        private var mMenu: Menu? = null
        override fun onCreateActionMode(actionMode: ActionMode, menu: Menu?): Boolean {
            val menuInflater = actionMode.menuInflater
            menuInflater.inflate(R.menu.menu, menu)
            return false
        }

        override fun onPrepareActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
            mMenu = menu
            return false
        }

        override fun onActionItemClicked(actionMode: ActionMode?, menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.it_all -> {
                    etNoticeContent.selectAll()
                    showToast("完成全选")
                }
                R.id.it_cha -> {
                    showToast("插入图片")
                    mMenu?.close()
                }
                R.id.it_copy -> {
                    val txt = getSelectText(SelectMode.COPY)
                    etNoticeContent.setText(txt)
                    showToast("选中的内容已复制到剪切板")
                    mMenu?.close()
                }
                R.id.it_paste -> {
                    val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    if (cmb.hasPrimaryClip()) {
                        // Only the first clip item is used, and it replaces the whole content
                        // instead of going in at the cursor.
                        etNoticeContent.setText(cmb.primaryClip.getItemAt(0).text)
                    }
                    mMenu?.close()
                }
                else -> {
                }
            }
            return false
        }

        override fun onDestroyActionMode(actionMode: ActionMode?) {

        }
    }

    /**
     * Blocks the selection UI in several layers: a long-click listener that consumes the press,
     * long-clickable off, editor handles turned off on every touch-down, and an action-mode
     * callback whose onCreateActionMode returns false so no selection toolbar is built. A null
     * argument does nothing, and exceptions are printed. initView then sets its own long-click and
     * touch listeners on the same view; these replace the ones set here, and setting a long-click
     * listener makes the view long-clickable again.
     */
    fun disableCopyAndPaste(editText: EditText?) {
        if (editText == null) return
        try {
            // Following is an API for preventing action menu show when long pressed
            editText.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    return true
                }
            })
            editText.isLongClickable = false
            editText.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> setInsertionDisabled(editText)
                    }
                    // Returning false lets normal touch handling, such as cursor placement, go on.
                    return false
                }
            })

            editText.customSelectionActionModeCallback = object : ActionMode.Callback {
                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                    return false
                }

                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    return false
                }

                override fun onDestroyActionMode(mode: ActionMode?) {

                }

                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    return false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads TextView's private mEditor and sets the Editor fields mInsertionControllerEnabled and
     * mSelectionControllerEnabled to false. It relies on those framework fields existing by these
     * names; if a lookup fails, the exception is printed and nothing changes.
     */
    private fun setInsertionDisabled(editText: EditText) {
        try {
            val editorField = TextView::class.java.getDeclaredField("mEditor")
            editorField.isAccessible = true
            val editorObject = editorField.get(editText)

            // turn off the editor's insertion and selection handles via reflection
            val editorClass = Class.forName("android.widget.Editor")
            val mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled")
            mInsertionControllerEnabledField.isAccessible = true
            mInsertionControllerEnabledField.set(editorObject, false)
            val mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled")
            mSelectionControllerEnabledField.isAccessible = true
            mSelectionControllerEnabledField.set(editorObject, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView() {
        super.initView()

        llSelectReceiver.setMultipleClick {
            mPresenter.clickSelectReceiver()
        }

        disableCopyAndPaste(etNoticeContent)
        // A long press shows insertPictureLayout in place of the system menu; returning true
        // consumes the press.
        etNoticeContent.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                insertPictureLayout.visibility = View.VISIBLE
                return true
            }
        })

        // Select-all, after which the insert layout is hidden.
        btn1.setMultipleClick {
            etNoticeContent.selectAll()
            insertPictureLayout.visibility = View.GONE
        }
        // Hides the layout and asks the presenter to open the image-source dialog.
        btn2.setMultipleClick {
            insertPictureLayout.visibility = View.GONE
            mPresenter.showEditPicSelectDialog()

        }
        // Any tap on the content hides the insert layout again.
        etNoticeContent.setMultipleClick {
            insertPictureLayout.visibility = View.GONE
        }
        // Stores the touch-down coordinates in down_x and down_y; returning false lets the tap
        // still reach the click handler.
        etNoticeContent.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event!!.action) {
                    MotionEvent.ACTION_DOWN -> {
                        //获取手指按下的坐标
                        down_x = event.x;
                        down_y = event.y
                    }
                }
                return false
            }
        })

        recyclerView.layoutManager = LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5)
        recyclerView.adapter = picAdapter

        // mPicDataList holds one PicAndDel(0) entry at this point.
        picAdapter.setNewData(mPicDataList)

        // Delete and tap events pass only the adapter position; the presenter decides what it
        // means.
        picAdapter.setOnItemDelChangeListener(object : PicAndDelAdapter.OnItemDelChangeListener {
            override fun onItemDelChange(position: Int) {
                mPresenter.onPicDelChange(position)
            }
        })

        picAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                mPresenter.clickPicPositiveAddPic(position)
            }
        })
    }

    override fun setReceivers(receivers: String) {
        tvReceivers.text = receivers
    }

    override fun setTitle(title: String) {
        etNoticeTitle.setText(title)
    }

    override fun setContent(content: String) {
        // Removes this exact style block before rebuilding and starts the segment walk at index 0;
        // any other spelling of the block stays in the text.
        showEditData(content.replace("<style>img{max-width:100%;height:auto;margin:10px auto;display:block;}</style>",""),0)
    }

    override fun setPicList(picList: List<PicAndDel>) {
        picAdapter.setNewData(picList)
    }

    @SuppressLint("CheckResult")
    override fun showAddPicSelectDialog() {
        // RxPermissions emits a single boolean that is true only when both storage and camera are
        // granted.
        RxPermissions(mActivity as FragmentActivity).request(permission.WRITE_EXTERNAL_STORAGE, permission.CAMERA).subscribe { aBoolean ->
            if (aBoolean!!) {
                MaterialDialog.Builder(mContext)
                        .items(R.array.take_pic)
                        .itemsCallback { dialog, itemView, position, text ->
                            dialog.dismiss()
                            // Position 0 opens the camera and 1 the gallery; other positions do
                            // nothing.
                            when(position) {
                                0 -> openCamera()
                                1 -> openGallery()
                            }
                        }.show()
            } else {
                //用户拒绝打开权限
                showToast("上传照片需要你开启权限")
            }
        }
    }

    override fun onTakePicSuccess(picPath: String?) {
        // An empty path returns before any compression starts.
        if (picPath != null && picPath.isEmpty()) {
            return
        }

        // Luban compresses the photo; onStart shows loading, onSuccess hands the compressed file
        // to the presenter, and onError closes loading and shows the exception text.
        Luban.compress(mContext, File(picPath!!)).launch(object : OnCompressListener {
            override fun onSuccess(file: File?) {
                mPresenter.takePicSuccess(file)
            }

            override fun onError(e: Throwable?) {
                closeLoadingDialog()
                showToast("$e")
            }

            override fun onStart() {
                // 压缩开始前调用，可以在方法内启动 loading UI
                showLoadingDialog()
            }
        })
    }

    /**
     * Decodes the file, scales it to the screen width minus DisplayUtil.dp2px(32f) while keeping
     * its aspect ratio, and inserts it with the full URL from OSSHelper. For a 1080-pixel screen
     * where dp2px gives 96, the width is 984, and a 2000×1500 image (ratio 0.75) gets a height of
     * 738.
     */
    override fun callRemoteUrl(remoteUrl: String, file: File) {
        val bitmap = contentResolver!!.openInputStream(Uri.fromFile(file)).use { BitmapFactory.decodeStream(it) }

        val dm = resources.displayMetrics
        // Height over width, so multiplying the target width by it keeps the proportions.
        val xScale = bitmap.height.toFloat()/bitmap.width
        val dstWidth = dm.widthPixels-DisplayUtil.dp2px(mContext,32f)
        val dstHeight = dstWidth*xScale
        val bm = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight.toInt(), true)
        // 缩放时必须制定宽高
        if (bm != null)
            insertPic(bm, OSSHelper.getFullPathOrigin(remoteUrl))
    }

    /**
     * The span covers the whole `<img src="url" />` string, so the image is drawn in place of the
     * tag text. It goes in at the cursor only when the cursor is strictly inside the text; at the
     * end, or at -1 with no selection, it is appended. With length 10, cursor 4 inserts at 4 and
     * cursor 10 appends.
     */
    private fun insertPic(bm: Bitmap, url: String) {
        val imageSpan = ImageSpan(this, bm)
        val bef = "<img src=\"$url\" />"
        val span = SpannableString(bef)
        span.setSpan(imageSpan, 0, bef.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val selection = etNoticeContent.selectionStart
        val edit_text = etNoticeContent.editableText
        if (selection >= 0 && selection < edit_text.length) {
            edit_text.insert(selection, span)
        } else {
            edit_text.append(span)
        }
        System.out.println("插入的图片：" + span.toString())
    }

    /**
     * These fields carry state between showEditData, its Glide callbacks and appendText while
     * images load asynchronously.
     */
    var bitmap:Bitmap?=null
    /**
     * Split only while null or empty, so later calls reuse the same segments.
     */
    private var textList:List<String>? = null
    var msgIndex=0
    var imagePath = ""
    var msg = ""
    var text = ""
    /**
     * Scales a loaded bitmap the same way as the inline target in showEditData and continues
     * through appendText.
     */
    var simpleTarget : SimpleTarget<Bitmap> = object : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
            bitmap=resource
            if (bitmap!=null) {
                val dm = resources.displayMetrics
                val xScale = bitmap!!.height.toFloat()/bitmap!!.width.toFloat()
                val dstWidth = dm.widthPixels-DisplayUtil.dp2px(mContext,32f)

                val dstHeight = dstWidth*xScale
                val bp = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight.toInt(), true)
                appendText(bp, imagePath)
            }else{
                etNoticeContent.append(text)
                showEditData(msg, msgIndex+1)
            }
        }
    }

    /**
     * Walks the segments in order: text segments are appended and recurse at once, while image
     * segments start a Glide load and return, and the walk resumes from the callback. Given
     * segments ["Hi<br/>", `<img src="u" />`, "Bye"], index 0 appends "Hi\n", index 1 loads u and
     * appendText then calls index 2, which appends "Bye", and index 3 stops.
     */
    private fun showEditData(message:String?,index:Int){
        if (textList.isNullOrEmpty()) textList = StringUtils.cutStringByImgTag(message)
        Log.e("测试","textList="+textList?.size)
        // A null list counts as size 0, so nothing is shown.
        if(index >= (textList?.size?:0)) return

        // Image segments finish asynchronously, so the current index and message are kept in
        // fields for appendText to continue from.
        msgIndex=index
        msg = message ?: ""
        text = textList!![index]
        if(text.contains("<img")){
            // Only the first src in the segment is used.
            imagePath=StringUtils.getImgSrc(text)[0]
            etNoticeContent.measure(0,0)
            Glide.with(this).asBitmap().load(imagePath).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, glideAnimation: Transition<in Bitmap>?) {
                    bitmap=resource
                    if (bitmap!=null) {
                        val dm = resources.displayMetrics
                        val xScale = bitmap!!.height.toFloat()/bitmap!!.width.toFloat()
                        val dstWidth = dm.widthPixels-DisplayUtil.dp2px(mContext,32f)

                        val dstHeight = dstWidth*xScale
                        val bp = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight.toInt(), true)
                        // appendText continues from msgIndex, which still equals this index
                        // because the walk is paused until this callback.
                        appendText(bp, imagePath)
                    }else{
                        etNoticeContent.append(text)
                        showEditData(msg, index+1)
                    }
                }

                // If loading fails, the raw tag text is appended and the walk continues, so later
                // segments still appear.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    etNoticeContent.append(text)
                    showEditData(msg, index+1)
                }
            })
        }else{
            // Only `<br/>` becomes a newline; any other markup is appended as it is.
            val line = text.replace("<br/>","\n")
            etNoticeContent.append(line)
            showEditData(message,index+1)
        }
    }

    /**
     * Inserts the image span the same way as insertPic, then resumes showEditData at the next
     * segment.
     */
    fun appendText(bm:Bitmap,url:String){
        val imageSpan = ImageSpan(this, bm)
        val bef = "<img src=\"$url\" />"
        val span = SpannableString(bef)
        span.setSpan(imageSpan, 0, bef.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val selection = etNoticeContent.selectionStart
        val edit_text = etNoticeContent.editableText
        if (selection >= 0 && selection < edit_text.length) {
            edit_text.insert(selection, span)
        } else {
            edit_text.append(span)
        }
        // The next segment starts only after this image is placed, so the content keeps its
        // original order.
        showEditData(msg, msgIndex+1)
        System.out.println("插入的图片：" + span.toString())
    }

    override fun onPause() {
        // Hides the insert layout before pausing so it is not still open when the screen returns.
        insertPictureLayout.visibility = View.GONE
        super.onPause()
    }

    /**
     * 全局数据
     */
    private var mPicDataList: List<PicAndDel> = mutableListOf(PicAndDel(0))


    /**
     * Chooses whether getSelectText removes the copied range.
     */
    enum class SelectMode{
        COPY,CUT
    }

    override fun getLayoutResId(): Int = R.layout.activity_publish_notice

    override fun isNeedToolbar(): Boolean = true
}
