/*
 * Runs the mail-composing screen: the user picks recipients, copy and blind-copy contacts in other
 * activities, attaches files, then sends the mail or saves it as a draft. Tapping a contact row
 * sets exactly one isClick flag and opens a picker, and the picker's result arrives as an
 * EOAReceiver on RxBus and is merged into the adapter whose flag is set. Attachments enter the
 * file list either from an OSS upload of a gallery or camera image, or from an OAMailFileEvent on
 * EventBus. postEmail reads the four adapters and the two text fields into one JSON body and posts
 * it to ApiUrl.createEmail. The RxBus and EventBus subscriptions are opened in onCreate and
 * released in onDestroy.
 */
package com.dalvolix.broker.oa.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvovel.utils.RxBus
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import com.wnoon.youmi.http.download.DownloadListener
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.download.DownloadManager
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.manager.GalleryManager
import com.dalvolix.broker.estate.ui.FullUI
import com.dalvolix.broker.model.entity.CompanyContact
import com.dalvolix.broker.model.event.EOAReceiver
import com.dalvolix.broker.oa.bean.EmailAnnexes
import com.dalvolix.broker.oa.bean.EmailInfoBean
import com.dalvolix.broker.oa.dialog.OaMailMessageDialog
import com.dalvolix.broker.oa.event.OAMailChangeEvent
import com.dalvolix.broker.oa.event.OAMailFileEvent
import com.dalvolix.broker.oa.view.LinkAddresseeListActivity
import com.dalvolix.broker.oa.view.LinkCopyListActivity
import com.dalvolix.broker.oa.view.LinkSecretListActivity
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.FileUtils
import com.dalvolix.broker.utils.JsonUtil
import com.dalvolix.broker.utils.PreferenceUtils
import com.dalvolix.broker.utils.showToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The datas lists of the four adapters are the only record of chosen contacts and attachments, so
 * postEmail sends whatever they hold at the moment it runs.
 */
class WriteEmailUI : FullUI() {

    /**
     * Pass null to start a new mail, or a draft's EmailInfo to open the screen with its subject,
     * body and attachments filled in.
     */
    companion object {
        /** 跳转写邮件界面*/
        fun startUI(context: Context,  info: EmailInfoBean.EmailInfo?) {
            val intent = Intent(context, WriteEmailUI::class.java)
            // onCreate reads this back with getSerializableExtra under the same AppConfig.Bean
            // key, and a null info is read back as null, which leaves the form blank.
            intent.putExtra(AppConfig.Bean, info)
            context.startActivity(intent)
        }
    }



    /** 收件人列表适配器*/
    private lateinit var  adapter1 : Adapter
    /** 抄送 列表适配器*/
    private lateinit var  adapter2 : Adapter2
    /** 密送 列表适配器*/
    private lateinit var  adapter3 : Adapter3
    /**附件列表适配器*/
    private lateinit var  fileAdapter : FileAdapter
    /** 收件人是否点击*/
    private var isClick1 = false
    /** 抄送人是否点击*/
    private var isClick2 = false
    /** 密送人是否点击*/
    private var isClick3 = false
    /**相册相机管理工具*/
    private lateinit var galleryManager: GalleryManager
    /**
     * Created lazily on the first upload with that file's type. Later uploads reuse the same
     * helper, so the type passed to the constructor is always that of the first file uploaded.
     */
    private var oSSHelper: OSSHelper? = null
    /**
     * Built on the first back press that finds content, then reused; its listeners are set again
     * on every back press.
     */
    private var oaMailMessageDialog: OaMailMessageDialog? =null
    /**草稿箱传过来值*/
    private var bean: EmailInfoBean.EmailInfo? = null
    /**收件人通知订阅*/
    private var receiverDisposable: Disposable? = null

    /**
     * The Disposable returned by the camera permission request's subscribe is not kept, which is
     * why this lint check is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_oa_write_mail)
        //草稿箱进入
        bean = intent.getSerializableExtra(AppConfig.Bean) as EmailInfoBean.EmailInfo?
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // On API 19 and above the layout extends under the status bar; from API 21 the status bar
        // is also tinted to the action bar blue.
        if (Build.VERSION.SDK_INT >= 19) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            if (Build.VERSION.SDK_INT >= 21) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.actionBarBlueColor)
            }
        }
        // Routed through onBackPressed, so the back button gets the same save-as-draft prompt as
        // the system back key.
        findViewById<ImageView>(R.id.btnBack).setMultipleClick {
            onBackPressed() }
        // Must be set before any onActivityResult arrives, because that override forwards to this
        // lateinit field.
        galleryManager = GalleryManager(this)
        galleryManager.setGalleryResultListener(object : GalleryManager.GalleryResultListener{
            // Every picked or captured image path is uploaded straight away; the attachment
            // appears only after the upload succeeds.
            override fun photoResult(tag: Any?, path: String) {
                Log.e("测试",path)
                uploadFile(path)
            }

        })
        /**选择收件人*/
        findViewById<ConstraintLayout>(R.id.layout1).setMultipleClick {
            // Only one flag is true at a time, so the next EOAReceiver lands in the list whose row
            // was tapped. Example: tapping layout2 sets isClick2, the copy picker posts an event,
            // and the subscriber fills adapter2 and clears isClick2.
            isClick1 = true
            isClick2 = false
            isClick3 = false
            openUI(LinkAddresseeListActivity::class.java)
        }
        /**选择抄送人*/
        findViewById<ConstraintLayout>(R.id.layout2).setMultipleClick {
            isClick2 = true
            isClick1 =false
            isClick3 = false
            openUI(LinkCopyListActivity::class.java)
        }
        /**选择密送人*/
        findViewById<ConstraintLayout>(R.id.layout3).setMultipleClick {
            isClick3 = true
            isClick1 = false
            isClick2 = false
            openUI(LinkSecretListActivity::class.java)
        }
        /**上传附件*/
        findViewById<ImageView>(R.id.btn3).setMultipleClick {
            // Opens the annex picker; this screen adds files only through uploadFile and the
            // OAMailFileEvent handler.
            openUI(MyAnnexUI::class.java)
        }
        /**---------------------------收件人列表---------------------------------*/
        findViewById<RecyclerView>(R.id.rv1).isNestedScrollingEnabled = false
        // FlexboxLayoutManager wraps the contact chips onto new lines as they fill the width.
        findViewById<RecyclerView>(R.id.rv1).layoutManager = FlexboxLayoutManager(this)
        // Spacing between chips is converted from 5 dp and 11 dp to pixels for this screen's
        // density.
        findViewById<RecyclerView>(R.id.rv1).addItemDecoration(DefaultGridDecoration(this).setDivider(DisplayUtil.dp2px(this, 5f), DisplayUtil.dp2px(this, 11f)))
        adapter1 =Adapter(this)
        findViewById<RecyclerView>(R.id.rv1).adapter = adapter1
        /**rv滑动冲突*/
        findViewById<RecyclerView>(R.id.rv1).setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Touches that reach rv1 are handed to layout1's own onTouchEvent, so a tap on the
                // chip area counts as a tap on the row, and the row's result is what this listener
                // returns.
                return findViewById<ConstraintLayout>(R.id.layout1).onTouchEvent(event)
            }
        })
        findViewById<RecyclerView>(R.id.rv2).setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return findViewById<ConstraintLayout>(R.id.layout2).onTouchEvent(event)
            }
        })
        findViewById<RecyclerView>(R.id.rv3).setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return findViewById<ConstraintLayout>(R.id.layout3).onTouchEvent(event)
            }
        })
        /**---------------------------抄送列表---------------------------------*/
        findViewById<RecyclerView>(R.id.rv2).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv2).layoutManager = FlexboxLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv2).addItemDecoration(DefaultGridDecoration(this).setDivider(DisplayUtil.dp2px(this, 5f), DisplayUtil.dp2px(this, 11f)))
        adapter2 =Adapter2(this)
        findViewById<RecyclerView>(R.id.rv2).adapter = adapter2
        /**---------------------------密送列表---------------------------------*/
        findViewById<RecyclerView>(R.id.rv3).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv3).layoutManager = FlexboxLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv3).addItemDecoration(DefaultGridDecoration(this).setDivider(DisplayUtil.dp2px(this, 5f), DisplayUtil.dp2px(this, 11f)))
        adapter3 =Adapter3(this)
        findViewById<RecyclerView>(R.id.rv3).adapter = adapter3
        /**---------------------------附件列表---------------------------------*/
        findViewById<RecyclerView>(R.id.rv4).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv4).layoutManager = FlexboxLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv4).addItemDecoration(DefaultGridDecoration(this).setDivider(DisplayUtil.dp2px(this, 5f), DisplayUtil.dp2px(this, 11f)))
        fileAdapter = FileAdapter(this)
        findViewById<RecyclerView>(R.id.rv4).adapter = fileAdapter
        /**接收收件人、抄送人、密送人 通知*/
        receiverDisposable = RxBus.get().toFlowable(EOAReceiver::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if(isClick1) {
                // The hint is hidden as soon as an event is handled for this row, even if the
                // merged list turns out empty.
                findViewById<TextView>(R.id.tvHint1).visibility = View.GONE
                var list = ArrayList<CompanyContact>()
                // The list starts as a copy of the current chips, so existing contacts keep their
                // order and new ones go after them.
                list.addAll(adapter1.datas ?: ArrayList())
                for (itemBean in it.receiverList.orEmpty()) {
                    var isNoAdd = false
                    // Ids are compared only with the adapter's current items, not with items added
                    // earlier in this loop. Example: existing ids [3, 5] and event ids [5, 7] give
                    // [3, 5, 7].
                    adapter1.datas?.forEach {
                        if (itemBean.id == it.id) {
                            //已经存在 就不加
                            isNoAdd = true
                        }
                    }
                    if (!isNoAdd) {
                        list.add(itemBean)
                    }
                }
                // The merged list replaces the adapter's data in one step.
                adapter1.resetNotify(list)
                //收件人复位
                isClick1 = false
            }
            if(isClick2){
                findViewById<TextView>(R.id.tvHint2).visibility = View.GONE
                var list = ArrayList<CompanyContact>()
                list.addAll(adapter2.datas ?: ArrayList())
                for (itemBean in it.receiverList.orEmpty()) {
                    var isNoAdd =false
                    adapter2.datas?.forEach {
                        if (itemBean.id == it.id) {
                            //已经存在 就不加
                            isNoAdd =true
                        }
                    }
                    if(!isNoAdd) {
                        list.add(itemBean)
                    }
                }
                adapter2.resetNotify(list)
                //抄送人复位
                isClick2 = false
            }
            if(isClick3){
                findViewById<TextView>(R.id.tvHint3).visibility = View.GONE
                var list = ArrayList<CompanyContact>()
                list.addAll(adapter3.datas ?: ArrayList())
                for (itemBean in it.receiverList.orEmpty()) {
                    var isNoAdd =false
                    adapter3.datas?.forEach {
                        if (itemBean.id == it.id) {
                            //已经存在 就不加
                            isNoAdd =true
                        }
                    }
                    if(!isNoAdd) {
                        list.add(itemBean)
                    }
                }
                adapter3.resetNotify(list)
                //密送人复位
                isClick3 = false
            }
        }
        /**发送*/
        findViewById<TextView>(R.id.btnRight).setMultipleClick {
            // "1" means send, which runs the field checks in postEmail before anything is posted.
            postEmail("1")
        }
        /**相册选图*/
        findViewById<ImageView>(R.id.btn1).setMultipleClick {
                galleryManager.chooseImageStore()

        }
        /**拍照*/
        findViewById<ImageView>(R.id.btn2).setMultipleClick {

            // The request emits a single boolean, which is true only when both storage and camera
            // are granted.
            RxPermissions(this).request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA)
                    .subscribe { granted ->
                        if (granted) {
                            // The captured photo comes back through onActivityResult and
                            // galleryManager, and then goes to uploadFile.
                            galleryManager.chooseCamera()
                        } else {
                            showToast(this, "上传照片需要你开启权限")
                        }
                    }

        }
        /**如果是草稿进入的*/
        if(bean!=null){
            // Uses !! on info, so a draft whose info is null throws here. Recipient lists are not
            // refilled; only subject, body and attachments are.
            findViewById<EditText>(R.id.etTheme).setText(bean!!.info!!.theme)
            findViewById<EditText>(R.id.etEmailContent).setText(bean!!.info!!.emailContent)
            fileAdapter.resetNotify(bean!!.annexesList)
        }
        // Registered after fileAdapter exists, because oAMailFileEvent writes to it; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this@WriteEmailUI)
    }

    /**重写返回*/
    override fun onBackPressed() {
        // The screen closes directly only when all three contact lists, both text fields and the
        // attachment list are empty. Any one filled input brings up the draft prompt instead.
        if(adapter1.datas.isNullOrEmpty()&&adapter2.datas.isNullOrEmpty()&&adapter3.datas.isNullOrEmpty()&&findViewById<EditText>(R.id.etTheme).isEmpty()
                &&findViewById<EditText>(R.id.etEmailContent).isEmpty()&&fileAdapter.datas.isNullOrEmpty()){
            finish()
        }else {
            if (oaMailMessageDialog==null) {
                oaMailMessageDialog = OaMailMessageDialog(this)
            }
            // Confirm saves as draft; the screen closes only if the server accepts it, otherwise
            // it stays open.
            oaMailMessageDialog!!.setConfirmClick(View.OnClickListener {
                //存草稿箱
                postEmail("0")
            })
            // Cancel discards everything typed or chosen and closes the screen.
            oaMailMessageDialog!!.setCanceClick(View.OnClickListener {
                //取消
                finish()
            })
            oaMailMessageDialog!!.setTitle("草稿箱")
            oaMailMessageDialog!!.setMessage("您的邮件尚未保存，是否存至草稿箱？")
            oaMailMessageDialog!!.show()
        }
    }
    /**
     * 发送或者存草稿箱
     * 0  存草稿箱
     * 1  发送
     *
     * */
    private fun postEmail(sendState:String) {

        // Drafts ("0") skip every check, so a draft can be saved with no recipient, subject or
        // body. For sending, the checks run in order (recipients, subject, body) and the first one
        // that fails shows a toast and stops.
        if(sendState!="0"){
            if (adapter1.datas.isNullOrEmpty()) {
                showToast(this, "请选择收件人")
                return
            }
            if(findViewById<EditText>(R.id.etTheme).isEmpty()){
                showToast(this@WriteEmailUI, "请输入主题")
                return
            }
            if(findViewById<EditText>(R.id.etEmailContent).isEmpty()){
                // The body field's own hint text is used as the error message.
                showToast(this@WriteEmailUI, findViewById<EditText>(R.id.etEmailContent).hint.toString())
                return
            }
        }
            //请求参数
            val jsonObject = JsonObject()
            //主题
            jsonObject.addProperty("theme", findViewById<EditText>(R.id.etTheme).text.toString())
            //邮件内容
            jsonObject.addProperty("emailContent", findViewById<EditText>(R.id.etEmailContent).text.toString())
            //邮件状态：0草稿箱1发送
            jsonObject.addProperty("sendState", sendState)
            // Each contact becomes {recipientId, recipientName}. Example: two recipients give a
            // recipientList with two objects. An empty list is still added as [], so the key is
            // always present.
            val jsonArray1 = JsonArray()
            if(!adapter1.datas.isNullOrEmpty()) {
                for (bean in adapter1.datas!!) {
                    val afterObj = JsonObject()
                    //收件人ID
                    afterObj.addProperty("recipientId", bean.id)
                    //收件人名字
                    afterObj.addProperty("recipientName", bean.name)
                    jsonArray1.add(afterObj)
                }
            }
            jsonObject.add("recipientList", jsonArray1)
            // Copy and blind-copy entries use the same field names as recipients and differ only
            // by the outer key.
            val jsonArray2 = JsonArray()
            if(!adapter2.datas.isNullOrEmpty()) {
                for (bean in adapter2.datas!!) {
                    val afterObj = JsonObject()
                    //抄送ID
                    afterObj.addProperty("recipientId", bean.id)
                    //抄送名字
                    afterObj.addProperty("recipientName", bean.name)
                    jsonArray2.add(afterObj)
                }
            }
            jsonObject.add("copysendList", jsonArray2)
            val jsonArray3 = JsonArray()
            if(!adapter3.datas.isNullOrEmpty()) {
                for (bean in adapter3.datas!!) {
                    val afterObj = JsonObject()
                    //密送ID
                    afterObj.addProperty("recipientId", bean.id)
                    //密送名字
                    afterObj.addProperty("recipientName", bean.name)
                    jsonArray3.add(afterObj)
                }
            }
            jsonObject.add("bccsendList", jsonArray3)
            // Only the remote filePath from the upload is sent, along with name, size and type;
            // fileLocalPath stays on the device.
            val jsonArray4 = JsonArray()
            if(!fileAdapter.datas.isNullOrEmpty()) {
                for (bean in fileAdapter.datas!!) {
                    val afterObj = JsonObject()
                    //文件名
                    afterObj.addProperty("fileName", bean.fileName)
                    //文件系统路径
                    afterObj.addProperty("filePath", bean.filePath)
                    //文件大小
                    afterObj.addProperty("fileSize", bean.fileSize)
                    //文件类型
                    afterObj.addProperty("fileType", bean.fileType)
                    jsonArray4.add(afterObj)
                }
            }
            jsonObject.add("annexesList", jsonArray4)
        dialogJsonHttp(true, ApiUrl.createEmail(), jsonObject,  { isOK, response ->
            val bean = JsonUtil.getBean(response, BaseBean::class.java)
                // Success needs all three: a transport success, a response that parses to
                // BaseBean, and httpCheck(). Only then are mail lists told to refresh through
                // OAMailChangeEvent and the screen closed. Any other outcome keeps the screen open
                // with the user's input.
                if (isOK&& bean != null &&  bean.httpCheck()) {
                    EventBus.getDefault().post(OAMailChangeEvent())
                    showToast(this@WriteEmailUI, bean.getMessage())
                    finish()
                } else {
                    this@WriteEmailUI.showFailureToast(response, bean)
                }
            })
    }

    /**
     * Forwarded before super so that images picked in the gallery or camera activity go on to
     * uploadFile.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        galleryManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * 上傳文件
     * @param path 文件路径
     */

        private fun uploadFile(path: String) {


        // The name is everything after the last "/"; with no "/" the index is -1, so the whole
        // path is used. The type likewise takes everything after the last ".". Example:
        // "/sd/a/photo.JPG" gives "photo.JPG" and "JPG", which is passed on as "jpg".
        val filename = path.substring(
                path.lastIndexOf("/") + 1)
       /**文件格式*/
      val  fileType = path.substring(path.lastIndexOf(".")+1)
        if (oSSHelper == null) {
            oSSHelper = OSSHelper(MyApplication.getInstance(), if (fileType.isEmpty()) "file" else fileType.toLowerCase())
        }
        // closeLoadingDialog in the callback closes this dialog on both success and failure.
        showLoadingDialog(false)
        oSSHelper?.upLoadFileForMail(path, object : OSSHelper.FileUpLoadListener {
            // Held on the listener object and overwritten with totalSize on each progress report.
            // Example: a 204800-byte file leaves "204800". It stays "0" if no progress is ever
            // reported.
            var  fileSize = "0"
            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                Log.e("测试", "currentSize=$currentSize"+"totalSize="+ totalSize)
                fileSize = totalSize.toString()
            }
            override fun callback(result: Boolean, remoteUrl: String) {
                closeLoadingDialog()
                if (!result) {
                    // On failure the remoteUrl argument is shown as the toast text.
                    showToast(this@WriteEmailUI, remoteUrl)
                } else {
                    // One attachment is built from the local path, the remote path and the
                    // measured size, and addNotify appends it after the existing files.
                    val beans = ArrayList<EmailAnnexes>()
                    val bean =  EmailAnnexes()
                    //文件名字
                    bean.fileName = filename
                    //文件本地路径
                    bean.fileLocalPath =path
                    //文件大小
                    bean.fileSize = fileSize
                    //文件路径
                    bean.filePath = remoteUrl
                    //文件类型
                    bean.fileType = fileType
                    beans.add(bean)
                    fileAdapter.addNotify(beans)
                }
              // Logged on both outcomes.
              Logger.d("是否上传成功：" +result + "，图片路径：" + OSSHelper.getFullPath(remoteUrl))
            }
        })
    }

    @Subscribe
    fun oAMailFileEvent(event: OAMailFileEvent) {
        // The loop only logs names; the list is appended as one batch below, without checking for
        // files already present.
        if(event.list!=null) {
            for (itemBean in event.list!!) {
                Log.e("测试", itemBean.fileName)
            }
        }
        fileAdapter.addNotify(event.list)
    }


    /**
     * Recipient chips. The minus button removes that contact from the same datas list that
     * postEmail reads, and shows tvHint1 again when no contact is left.
     */
    inner class Adapter(mContext: Context) : BaseRecyclerAdapter<CompanyContact>(mContext) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_oa_add_addressee, parent, false))
        }
        override fun onBindViewHolder(holder: RecyclerHolder, bean: CompanyContact) {
            super.onBindViewHolder(holder, bean)

            holder.setText(R.id.tvTitle, bean.name)
            holder.itemView.findViewById<ImageView>(R.id.btnSubtracts).setMultipleClick {
                // remove drops the first item equal to this contact, and notifyDataSetChanged
                // redraws the whole list.
                datas?.remove(bean)
                findViewById<TextView>(R.id.tvHint1).visibility = if(datas.isNullOrEmpty()) View.VISIBLE else View.GONE
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Copy chips: the same behaviour as Adapter, but it toggles tvHint2.
     */
    inner class Adapter2(mContext: Context) : BaseRecyclerAdapter<CompanyContact>(mContext) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_oa_add_addressee, parent, false))
        }
        override fun onBindViewHolder(holder: RecyclerHolder, bean: CompanyContact) {
            super.onBindViewHolder(holder, bean)
            holder.setText(R.id.tvTitle, bean.name)

            holder.itemView.findViewById<ImageView>(R.id.btnSubtracts).setMultipleClick {
                datas?.remove(bean)
                findViewById<TextView>(R.id.tvHint2).visibility = if(datas.isNullOrEmpty()) View.VISIBLE else View.GONE
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Blind-copy chips: the same behaviour as Adapter, but it toggles tvHint3.
     */
    inner class Adapter3(mContext: Context) : BaseRecyclerAdapter<CompanyContact>(mContext) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_oa_add_addressee, parent, false))
        }
        override fun onBindViewHolder(holder: RecyclerHolder, bean: CompanyContact) {
            super.onBindViewHolder(holder, bean)
            holder.setText(R.id.tvTitle, bean.name)
            holder.itemView.findViewById<ImageView>(R.id.btnSubtracts).setMultipleClick {
                datas?.remove(bean)
                findViewById<TextView>(R.id.tvHint3).visibility = if(datas.isNullOrEmpty()) View.VISIBLE else View.GONE
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Attachment chips. The delete button removes the file from what postEmail will send, and a
     * tap on the chip opens the file, downloading it first if no local copy is known.
     */
    inner class FileAdapter(mContext: Context) : BaseRecyclerAdapter<EmailAnnexes>(mContext) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_oa_details_add_file, parent, false))
        }
        override fun onBindViewHolder(holder: RecyclerHolder, bean: EmailAnnexes) {
            super.onBindViewHolder(holder, bean)
            holder.setText(R.id.tvTitle, bean.fileName)

            holder.itemView.findViewById<ImageView>(R.id.btnDel).setMultipleClick {
                datas?.remove(bean)
                notifyDataSetChanged()
            }
            holder.itemView.setMultipleClick {
                // The preference key is the remote filePath, or "" when it is null, and its value
                // is the local path stored by downFile.
                val saveLocalPath = PreferenceUtils.getPrefString(this@WriteEmailUI, bean.filePath
                        ?: "", null)
                // Order of lookup: the attachment's own local path, then a path saved by an
                // earlier download, and only then a new download. A saved path is copied onto the
                // bean so later taps skip the preference read.
                if (bean.fileLocalPath.isNullOrEmpty()) {
                    if (saveLocalPath.isNullOrEmpty()) {
                        downFile(bean)
                    } else {
                        bean.fileLocalPath = saveLocalPath
                        FileDetailsOpenUI.startUI(this@WriteEmailUI, bean.fileName, bean.filePath, bean.fileLocalPath)
                    }
                } else {
                    FileDetailsOpenUI.startUI(this@WriteEmailUI, bean.fileName, bean.filePath, bean.fileLocalPath)
                }
            }
        }
    }

    /**
     * Downloads the full remote URL into the SD cache downloads folder, using the attachment's
     * name as the file name.
     */
    fun downFile(bean: EmailAnnexes){
        val saveDir: String =  FileUtils.getSdCache(FileUtils.downLoads).path
        DownloadManager.getInstance().setFileName(bean.fileName ?: "").download(OSSHelper.getFullPathOrigin(bean.filePath), saveDir, object : DownloadListener {
            override fun onSuccess(localPath: String) {
                val uri = Uri.fromFile(File(localPath))
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                // The media scanner broadcast makes the downloaded file visible to other apps that
                // browse media.
                sendBroadcast(intent)
                // Saved under the remote path, so later taps find the local copy without
                // downloading again.
                PreferenceUtils.setPrefString(this@WriteEmailUI, bean.filePath
                        ?: "", localPath)
                bean.fileLocalPath = localPath
                // Refreshes the chips after the local path is set, then opens the file viewer.
                fileAdapter.notifyDataSetChanged()
                FileDetailsOpenUI.startUI(this@WriteEmailUI, bean.fileName, bean.filePath, localPath);
                closeLoadingDialog()
            }
            // Progress is not shown.
            override fun onProgress(progress: Long, max: Long) {}
            // A failed download only closes the loading dialog; no message is shown.
            override fun onFail(errorInfo: String) {
                closeLoadingDialog()
            }
        })
    }

    override fun onDestroy() {
        // Both subscriptions are released before super so that no event reaches the adapters or
        // views of a destroyed screen.
        EventBus.getDefault().unregister(this)
        receiverDisposable?.dispose()
        super.onDestroy()
    }

}
