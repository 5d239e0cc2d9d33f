/*
 * Runs the mail screen, which shows one folder at a time: the inbox, drafts, sent or deleted mail
 * lists, or the attachment list. A filter dropdown picks the folder and drives which list is
 * visible and reloaded, and its labels carry counts fetched from the category endpoint. Each list
 * pages through a pull view whose refresh and load-more callbacks feed an adapter. Uploading an
 * attachment sends a file through the OSS helper under a progress dialog, then registers it with
 * the server. Attachment add and delete post an OAMailChangeEvent, and this screen's subscriber
 * re-fetches the folder counts.
 */
package com.dalvolix.broker.oa.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.google.gson.JsonObject
import com.leon.lfilepickerlibrary.LFilePicker
import com.leon.lfilepickerlibrary.utils.Constant
import com.orhanobut.logger.Logger
import com.shihang.pulltorefresh.PullRecyclerView
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.extends_.FilterBase
import com.dalvolix.broker.estate.extends_.FilterResultListener
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.ui.FullUI
import com.dalvolix.broker.estate.view.FilterBaseView
import com.dalvolix.broker.estate.view.FilterOaMailType
import com.dalvolix.broker.oa.bean.EmailAnnexes
import com.dalvolix.broker.oa.bean.EmailAnnexesListBean
import com.dalvolix.broker.oa.bean.EmailCateList
import com.dalvolix.broker.oa.bean.EmailListBean
import com.dalvolix.broker.oa.dialog.OaMailUpFileDialog
import com.dalvolix.broker.oa.event.OAMailChangeEvent
import com.dalvolix.broker.utils.JsonUtil
import com.dalvolix.broker.utils.LinFileUtils
import com.dalvolix.broker.utils.showToast
import kotlinx.android.synthetic.main.ui_oa_mail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File

class OaMailUI : FullUI() {
    private lateinit var adapter: Adapter
    private lateinit var attachmentAdapter: AttachmentAdapter
    /**
     * Created on the first upload and reused for later uploads; the cancel button of the upload
     * dialog calls cancel on it.
     */
    private var oSSHelper: OSSHelper? = null

    /**
     * Built on the first upload only, so the cancel listener is attached once and the same dialog
     * is shown again for each later file.
     */
    private var oaMailUpFileDialog: OaMailUpFileDialog? = null

    //选择文件的请求码
    private val REQUEST_CODE_GALLERY = 10001
    /**
     * Request code for the file picker started by btnAddAttachment; onActivityResult matches on it
     * to find the picked path.
     */
    private val REQUESTCODE_FROM_ACTIVITY = 10002
    /**
     * Sent as the keyword filter with every attachment page query; nothing in this screen changes
     * it from empty.
     */
    private var keyword = ""
    /**
     * Folder value chosen in the filter: "1" inbox, "2" drafts, "3" sent, "4" deleted, "5"
     * attachments. It starts as "1", so the first load is the inbox.
     */
    private var selectDataValue: String? = "1"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_oa_mail)
        initStatusBarHeight(titleLayout)
        btnBack.setMultipleClick {
            finish()
        }
        btnRight.setMultipleClick {
            openUI(WriteEmailUI::class.java)
        }
        //上传附件
        btnAddAttachment.setMultipleClick{
            // Single-selection picker, so the result list holds one path and onActivityResult
            // uploads only its first entry.
            LFilePicker()
                    .withActivity(this@OaMailUI)
                    .withRequestCode(REQUESTCODE_FROM_ACTIVITY)
                    .withBackgroundColor("#1276D2")
                    .withMutilyMode(false)
                    .withTheme(R.style.LFileThemeBlueTheme)
                    .start();
        }
        // Mail list for folders 1 to 4. The pull view reports the page to load, and getPageList
        // runs without a dialog so the pull spinner is the only indicator.
        pullView.setPullEnable(true, true)
        pullView.swipeRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        pullView.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                getPageList(false, isRefresh, page)
            }
        })
        adapter = Adapter(this)
        pullView.setAdapter(adapter)


        // Attachment list for folder 5, wired the same way as the mail list but loading through
        // loadAnnexesData.
        pullView1.setPullEnable(true, true)
        pullView1.swipeRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        pullView1.setPullListener(object : PullRecyclerView.PullListener {
            override fun onLoadData(isRefresh: Boolean, page: Int) {
                loadAnnexesData(false, isRefresh, page)
            }
        })
        attachmentAdapter = AttachmentAdapter(this)
        pullView1.setAdapter(attachmentAdapter)


        tvTitle.setMultipleClick {
            filterShow(filterOaMailType, tvTitle)
        }
        filterOaMailType.setFilterResultListener(selectListener)
        btnMailManagement.setMultipleClick {
            openUI(OaMailManageUI::class.java)
        }
        btnUnreadMail.setMultipleClick {
        }
        //附件管理
        btnAttachmentManagement.setOnClickListener { v ->
            v.isSelected = !v.isSelected
            if (attachmentAdapter.datas?.isNotEmpty() == true) {
                delLayout.visibility = if (v.isSelected) View.VISIBLE else View.GONE
            }
            attachmentAdapter.notifyDataSetChanged()
        }
        //附件删除
        btnDel.setMultipleClick {
            // Joins the ids of the checked attachments. For example, ids 5 and 9 build ",5,9", and
            // dropping the first character gives "5,9". With nothing checked, an empty string is
            // sent.
            var ids = ""
            attachmentAdapter.datas?.filter { it.isSelect == true }?.forEach {
                ids += "," + it.id
            }
            if (ids.isNotEmpty()) {
                ids = ids.substring(1)
            }
            deleteAnnexes(ids)
        }
        // Starts with the inbox, matching the default selectDataValue, while showing the loading
        // dialog. The counts are fetched separately right after.
        getPageList(true, true, 1)
        getCateList()
        // Registers for OAMailChangeEvent so that the folder counts refresh. This registration is
        // paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
    }


    /**
     * Toggles the given filter view open or closed. It does nothing while filterOaMailType is
     * still animating, so quick taps cannot stack show and dismiss calls.
     */
    private fun filterShow(filterBase: FilterBaseView, filterBtn: View) {
        if (filterOaMailType.animLoading) {
            return
        }
        if (filterBase.isShow) {
            filterBase.dismiss()
        } else {
            filterBase.show()
            filterBtn.isSelected = true
        }
    }

    /**
     * Handles two pickers. The gallery code resolves a content URI to a file path before
     * uploading. The file-picker code already returns plain paths.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK) {
            val uri = data!!.data
            val filePath = uri.path
            val path = LinFileUtils.getPath(this, data.data!!)
            showToast(this, filePath)
            // A path from LinFileUtils wins when it is non-empty. Otherwise the raw URI path is
            // rewritten: a leading "/QQBrowser" is replaced by the external storage root. If the
            // path does not start with that root, it is cut after the root's position; when the
            // root is absent, indexOf gives -1, plus 1 is 0, so the whole path is kept.
            val myPath = if (path.isNullOrEmpty()) {
                if (filePath.startsWith(File.separator + "QQBrowser")) {
                    Log.e("测试", "111")
                    filePath.replace(
                            File.separator + "QQBrowser",
                            Environment.getExternalStorageDirectory().absolutePath
                    )
                } else {
                    if (!filePath.startsWith(Environment.getExternalStorageDirectory().absolutePath)
                    ) {
                        Log.e("测试", "111")
                        filePath.substring(
                                (filePath.indexOf(Environment.getExternalStorageDirectory().absolutePath) + 1)
                        )
                    } else {
                        Log.e("测试", "222")
                        filePath
                    }
                }
            } else {
                Log.e("测试", "333")
                path
            }
            Log.e("测试", "myPath=" + myPath)
            Log.e("测试", if (path == null) "uri2是空的，uri=" + filePath else path)
            uploadFile(myPath)

        }
        if (requestCode == REQUESTCODE_FROM_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // The picker returns its selection under Constant.RESULT_INFO. Single mode means index
            // 0 is the chosen file.
            val list = data!!.getStringArrayListExtra(Constant.RESULT_INFO)!!;
            for (i in list) {
                Log.e("测试", i);
            }
            uploadFile(list[0])
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Splits the name and extension from the path. For example, "/sdcard/Docs/Report.PDF" gives
     * the name "Report.PDF" and the type "PDF", and the helper gets "pdf". A name with no dot
     * gives an empty type, and the helper gets "file".
     */
    private fun uploadFile(path: String) {
        val fileName = path.substring(path.lastIndexOf("/") + 1)
        val fileType = if (fileName.lastIndexOf(".") < 0) "" else fileName.substring(fileName.lastIndexOf(".") + 1)
        if (oSSHelper == null) {
            oSSHelper = OSSHelper(MyApplication.getInstance(), if (fileType.isEmpty()) "file" else fileType.toLowerCase())
        }
        if (oaMailUpFileDialog == null) {
            oaMailUpFileDialog = OaMailUpFileDialog(this)
            oaMailUpFileDialog!!.setCanceClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    oSSHelper?.cancel()
                }

            })
        }
        // The dialog is shown before the upload starts, and callback dismisses it whether the
        // upload succeeds or fails.
        oaMailUpFileDialog!!.show();
        oSSHelper?.upLoadFileForMail(path, object : OSSHelper.FileUpLoadListener {
            // Holds the last total size reported by onProgress and is sent to the server as
            // fileSize. It stays "0" if no progress callback arrives before completion.
            var fileSize = "0";
            // Progress arrives off the main thread, so the dialog is updated through
            // runOnUiThread. For example, 512 of 2048 bytes sets max 2048, progress 512 and text
            // 25.0.
            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                Log.e("测试", "currentSize=" + currentSize + "totalSize=" + totalSize)
                fileSize = totalSize.toString();
                val aa = currentSize.toFloat()
                val bb = totalSize.toFloat()
                runOnUiThread(Runnable {
                    oaMailUpFileDialog!!.setProgressMax(totalSize.toInt())
                    oaMailUpFileDialog!!.setProgressText(aa / bb * 100)
                    Log.e("测试", "进度=" + aa / bb * 100)
                    oaMailUpFileDialog!!.setProgress(currentSize.toInt())
                })

            }

            // On failure, remoteUrl is shown as the toast text. On success, the remote path is
            // registered through addAnnexes with the original file name and type, which then
            // refreshes the list.
            override fun callback(success: Boolean, remoteUrl: String) {
                if (!success) {
                    showToast(this@OaMailUI, remoteUrl)
                } else {
                    addAnnexes(fileName, remoteUrl, fileType, fileSize);
                }
                Logger.d("是否上传成功：$success，图片路径：" + OSSHelper.getFullPath(remoteUrl))
                oaMailUpFileDialog!!.dismiss()
            }

        })
    }


    /**
     * Sends the comma-joined ids in one request. On success it notifies subscribers so the counts
     * refresh, then reloads the attachment list from page 1 with the dialog.
     */
    private fun deleteAnnexes(ids: String) {
        val params = JsonObject()
        params.addProperty("ids", ids)
        jsonHttp(ApiUrl.deleteAnnexes(), params) { isSucceed, string ->
            val bean = JsonUtil.getBean(string, BaseBean::class.java)
            if (isSucceed && bean != null && bean.httpCheck()) {
                EventBus.getDefault().post(OAMailChangeEvent())
                showToast(this, bean!!.getMessage())
                loadAnnexesData(true, true, 1)
            } else {
                showFailureToast(this, string, bean)
            }
        }
    }

    /**
     * With dialogEnable, the adapter is cleared first and the request goes through dialogJsonHttp.
     * Pull callbacks pass false and use plain jsonHttp. Refresh replaces the rows and load-more
     * appends them.
     */
    private fun loadAnnexesData(dialogEnable: Boolean, isRefresh: Boolean, page: Int) {
        if (dialogEnable) {
            attachmentAdapter.resetNotify(null)
        }
        val params = JsonObject()
        params.addProperty("page", page)
        params.addProperty("keyword ", keyword)
        params.addProperty("pageSize", 10)
        val callback: (Boolean, String) -> Unit = { isSucceed, string ->
            val bean = JsonUtil.getBean(string, EmailAnnexesListBean::class.java)
            if (isSucceed && bean != null && bean.httpCheck() && bean.data != null) {
                // The delete button and the empty hint follow the returned page: items present
                // show btnDel and hide tvHint, and an empty page does the reverse.
                btnDel.visibility = if (bean.data?.items?.isNotEmpty() == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                tvHint.visibility = if (bean.data?.items?.isNotEmpty() == true) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                if (isRefresh) {
                    attachmentAdapter.resetNotify(bean.data?.items)
                } else {
                    attachmentAdapter.addNotify(bean.data?.items)
                }
                // hasNext(page) tells the pull view whether another page can be requested after
                // this one.
                pullView1.loadFinish(isRefresh, bean.data?.hasNext(page)!!)
            } else {
                pullView1.loadError(isRefresh)
                showFailureToast(this, string, bean)
            }
        }
        if (dialogEnable) {
            dialogJsonHttp(true, ApiUrl.getAnnexesPageList(), params, callback)
        } else {
            jsonHttp(ApiUrl.getAnnexesPageList(), params, callback)
        }
    }

    /**
     * Loads one page of the current mail folder, with the same dialog, refresh and append rules as
     * loadAnnexesData. tvHint is shared with the attachment list and reflects whichever list
     * loaded last.
     */
    private fun getPageList(dialogEnable: Boolean, isRefresh: Boolean, page: Int) {
        if (dialogEnable) {
            adapter.resetNotify(null)
        }
        val params = JsonObject()
        params.addProperty("page", page)
        // Maps the filter value to the server's type code: "1" to "2", "2" to "0", "3" to "1", and
        // anything else to "3". The same codes key the counts in getCateList.
        params.addProperty("type", if (selectDataValue == "1") "2" else if (selectDataValue == "2") "0" else if (selectDataValue == "3") "1" else "3")
        params.addProperty("pageSize", 10)
        val callback: (Boolean, String) -> Unit = { isSucceed, string ->
            val bean = JsonUtil.getBean(string, EmailListBean::class.java)
            if (isSucceed && bean != null && bean.httpCheck() && bean.data != null) {
                tvHint.visibility = if (bean.data?.items?.isNotEmpty() == true) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                if (isRefresh) {
                    adapter.resetNotify(bean.data?.items)
                } else {
                    adapter.addNotify(bean.data?.items)
                }
                pullView.loadFinish(isRefresh, bean.data?.hasNext(page)!!)
            } else {
                pullView.loadError(isRefresh)
                showFailureToast(this, string, bean)
            }
        }
        if (dialogEnable) {
            dialogJsonHttp(true, ApiUrl.getPageList(), params, callback)
        } else {
            jsonHttp(ApiUrl.getPageList(), params, callback)
        }
    }

    /**
     * Registers an uploaded file by name, remote path, type and size. On success it behaves like
     * deleteAnnexes: it posts the change event and reloads attachments from page 1.
     */
    private fun addAnnexes(fileName: String, filePath: String, fileType: String, fileSize: String) {
        val params = JsonObject()
        params.addProperty("fileName", fileName)
        params.addProperty("filePath", filePath)
        params.addProperty("fileType", fileType)
        params.addProperty("fileSize", fileSize)
        val callback: (Boolean, String) -> Unit = { isSucceed, string ->
            val bean = JsonUtil.getBean(string, BaseBean::class.java)
            if (isSucceed && bean != null && bean.httpCheck()) {
                EventBus.getDefault().post(OAMailChangeEvent())
                showToast(this, bean!!.getMessage())
                loadAnnexesData(true, true, 1)
            } else {
                showFailureToast(this, string, bean)
            }
        }
        jsonHttp(ApiUrl.addAnnexes(), params, callback)
    }

    /**
     * Builds the five filter entries, with values 1 to 5, from the server counts. Each label takes
     * num from the first category whose type matches: "2" inbox, "0" drafts, "1" sent, "3"
     * deleted, "10" attachments.
     */
    private fun getCateList() {
        val params = JsonObject()
        val callback: (Boolean, String) -> Unit = { isSucceed, string ->
            val bean = JsonUtil.getBean(string, EmailCateList::class.java)
            if (isSucceed && bean != null && bean.httpCheck() && bean.data != null) {
                // The title is rewritten only while the inbox is selected, so a count refresh does
                // not overwrite another folder's title.
                if (selectDataValue == "1") {
                    tvTitle.text = "收件箱（${bean.data!!.filter { it.type == "2" }[0].num}）"
                }
                val list = ArrayList<FilterBean.Filter>()
                //接收
                list.add(FilterBean.Filter("收件箱（${bean.data!!.filter { it.type == "2" }[0].num}）", "1"))
                //草稿箱
                list.add(FilterBean.Filter("草稿箱（${bean.data!!.filter { it.type == "0" }[0].num}）", "2"))
                //发送
                list.add(FilterBean.Filter("已发送（${bean.data!!.filter { it.type == "1" }[0].num}）", "3"))
                //已删除
                list.add(FilterBean.Filter("已删除（${bean.data!!.filter { it.type == "3" }[0].num}）", "4"))
                //附件
                list.add(FilterBean.Filter("附    件（${bean.data!!.filter { it.type == "10" }[0].num}）", "5"))
                filterOaMailType.setFilterData(list)
            } else {
                // On failure, the filter still gets all five entries with zero counts, so the
                // dropdown keeps the same values.
                val list = ArrayList<FilterBean.Filter>()
                list.add(FilterBean.Filter("收件箱（0）", "1"))
                list.add(FilterBean.Filter("草稿箱（0）", "2"))
                list.add(FilterBean.Filter("已发送（0）", "3"))
                list.add(FilterBean.Filter("已删除（0）", "4"))
                list.add(FilterBean.Filter("附    件（0）", "5"))
                filterOaMailType.setFilterData(list)
                showFailureToast(this, string, bean)
            }
        }
        jsonHttp(ApiUrl.GetCateList(), params, callback)
    }


    /**
     * Runs when the filter closes. It stores the chosen value, updates the title, and switches
     * between the mail list with layout1 and the attachment list with layout2.
     */
    private val selectListener = object : FilterResultListener {
        override fun dismiss(filterView: FilterBase, selectDataChange: Boolean) {
            if (filterView == filterOaMailType) {
                val name = filterOaMailType.getSelectData()
                selectDataValue = filterOaMailType.getSelectDataValue()
                if (name != null) {
                    tvTitle.text = name
                }
                when (selectDataValue) {
                    "1" -> {
                        layout1.visibility = View.VISIBLE
                        pullView.visibility = View.VISIBLE
                        pullView1.visibility = View.GONE
                        layout2.visibility = View.GONE
                        // The inbox and attachments reload only when the selection changed, while
                        // drafts, sent and deleted reload on every dismiss.
                        if (selectDataChange) {
                            getPageList(true, true, 1)
                        }
                    }
                    "2" -> {
                        layout1.visibility = View.GONE
                        pullView.visibility = View.VISIBLE
                        pullView1.visibility = View.GONE
                        layout2.visibility = View.GONE
                        getPageList(true, true, 1)
                    }
                    "3" -> {
                        layout1.visibility = View.GONE
                        pullView.visibility = View.VISIBLE
                        pullView1.visibility = View.GONE
                        layout2.visibility = View.GONE
                        getPageList(true, true, 1)
                    }
                    "4" -> {
                        layout1.visibility = View.GONE
                        pullView.visibility = View.VISIBLE
                        pullView1.visibility = View.GONE
                        layout2.visibility = View.GONE
                        getPageList(true, true, 1)
                    }
                    "5" -> {
                        layout1.visibility = View.GONE
                        pullView.visibility = View.GONE
                        pullView1.visibility = View.VISIBLE
                        layout2.visibility = View.VISIBLE
                        if (selectDataChange) {
                            loadAnnexesData(true, true, 1)
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds mail rows. A click opens the details with the current folder value, so the details
     * screen knows which folder the mail came from.
     */
    inner class Adapter(mContext: Context) : BaseRecyclerAdapter<EmailListBean.Email>(mContext) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_oa_un_read_mail, parent, false)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: EmailListBean.Email) {
            val itemView = holder.itemView
            itemView.setMultipleClick {
                MailDetailsUI.startUI(this@OaMailUI, bean.contentId, selectDataValue)
            }
            // The unread marker is hidden only when isRead is exactly "1", so any other value
            // shows it.
            itemView.findViewById<View>(R.id.tvIsRead).visibility = if (bean.isRead == "1") View.GONE else View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvName).text = bean.senderName
            itemView.findViewById<TextView>(R.id.tvTitle).text = bean.theme
            itemView.findViewById<TextView>(R.id.tvContent).text = bean.emailContent
            itemView.findViewById<TextView>(R.id.tvDate).text = bean.createDate
            super.onBindViewHolder(holder, bean)
        }
    }


    /**
     * Binds attachment rows. The check box is visible only in management mode, which is read from
     * btnAttachmentManagement on each bind.
     */
    inner class AttachmentAdapter(mContext: Context) : BaseRecyclerAdapter<EmailAnnexes>(mContext) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_oa_attachment, parent, false)
            return RecyclerHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: EmailAnnexes) {
            val itemView = holder.itemView
            itemView.findViewById<ImageView>(R.id.ivCheck).visibility =
                    if (btnAttachmentManagement.isSelected) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            itemView.findViewById<ImageView>(R.id.ivCheck).isSelected = bean.isSelect
            // The row's tap action depends on the check box being visible. In management mode it
            // flips isSelect, which btnDel later collects. Otherwise it opens the file details.
            itemView.setMultipleClick {
                val ivCheck = holder.itemView.findViewById<ImageView>(R.id.ivCheck)
                if (ivCheck.visibility == View.VISIBLE) {
                    bean.isSelect = !bean.isSelect
                    notifyDataSetChanged()
                } else {
                    FileDetailsUI.startUI(this@OaMailUI, bean)
                }
            }
            itemView.findViewById<TextView>(R.id.tvName).text = bean.fileName
            itemView.findViewById<TextView>(R.id.tvTitle).text = bean.createDate
            // Only an exact "pdf" type gets the PDF icon. Every other type clears the image, so a
            // recycled row does not keep a previous icon.
            if (bean.fileType == "pdf") {
                itemView.findViewById<ImageView>(R.id.iv).setImageResource(R.mipmap.ic_oa_file_pdf)
            } else {
                itemView.findViewById<ImageView>(R.id.iv).setImageDrawable(null)
            }
            super.onBindViewHolder(holder, bean)
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Receives the event posted after attachment add or delete and re-fetches the folder counts,
     * which rebuilds the filter labels.
     */
    @Subscribe
    fun oAMailChangeEvent(event: OAMailChangeEvent) {
        getCateList()
    }

}
