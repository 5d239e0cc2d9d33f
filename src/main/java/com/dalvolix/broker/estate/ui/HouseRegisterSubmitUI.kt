/*
 * Collects the remaining fields of a sale or rental listing, uploads its video and photos, and
 * posts the whole listing to the server. A field map passed in through the intent is filled by
 * single-select dialogs, text inputs and the sex buttons. save() checks the inputs, copies the map
 * into a JSON object and then starts a chain of uploads, each step starting the next from its
 * callback. The video goes first, then each photo group in turn, then one log request per uploaded
 * photo URL, and submit() runs once every log request has succeeded. Photo adapters are matched to
 * gallery results by their hashCode.
 */
package com.dalvolix.broker.estate.ui

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import android.widget.TextView

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.melvovel.utils.RxBus
import com.melvovel.webservice.entity.ErrBundle
import com.melvovel.webservice.entity.ObjEntity
import com.melvovel.webservice.usecase.NetRequestCallback
import com.google.gson.JsonObject
import com.netease.nim.uikit.business.session.activity.WatchVideoActivity
import com.netease.nim.uikit.business.session.helper.VideoMessageHelper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.attachment.FileAttachment
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ImagesAdapter
import com.dalvolix.broker.adapter.OldHouseEditTagsAdapter
import com.dalvolix.broker.adapter.SingleSelectAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.bean.EventImages
import com.dalvolix.broker.estate.bean.FilterBean
import com.dalvolix.broker.estate.dialog.LoadingDialog
import com.dalvolix.broker.estate.dialog.MenuDialog
import com.dalvolix.broker.estate.dialog.SelectSingleDialog
import com.dalvolix.broker.estate.extends_.appendColorText
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.lengthLinkage
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.extends_.toStr
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.inter.UpLoadGroupListener
import com.dalvolix.broker.estate.inter.UpLoadGroupListener.UpLoadGroup
import com.dalvolix.broker.estate.manager.GalleryManager
import com.dalvolix.broker.estate.permission.PermissionHandler
import com.dalvolix.broker.model.api.usecase.AddPicLogUseCase
import com.dalvolix.broker.model.event.ESubmitNewHouseSuccess
import com.dalvolix.broker.model.param.PathParam
import com.dalvolix.broker.utils.CheckUtil
import com.dalvolix.broker.utils.CommonUtil
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil

import java.io.File
import java.io.Serializable
import java.util.Calendar

import kotlinx.android.synthetic.main.ui_estate_register_submit.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Expects the launching intent to carry a HashMap under AppConfig.Params with saleType and useType
 * set; onCreate casts it unchecked and initRecyclers dereferences both keys with !!.
 */
class HouseRegisterSubmitUI : ActionBarUI() {
    private lateinit var ossClient: OSSHelper
    /**
     * Form values keyed by server field names, starting as the intent's map and filled in by the
     * dialogs and by save(); save() treats an absent or null value for a required choice as not
     * yet chosen.
     */
    private lateinit var params: HashMap<String, String?>
    /**
     * Rebuilt in each save() and extended by the upload callbacks with video and photo URLs;
     * submit() posts it, so it relies on save() having assigned it first.
     */
    private lateinit var jsonParams: JsonObject
    /**
     * These dialogs are created on first use and then reused; yearsDialog is cached in its own
     * click handler, the other three through setDialog.
     */
    private var decorationDialog: SelectSingleDialog? = null
    private var yearsDialog: SelectSingleDialog? = null
    private var ownershipDialog: SelectSingleDialog? = null
    private var orientationDialog: SelectSingleDialog? = null
    private lateinit var tagAdapter: OldHouseEditTagsAdapter
    private lateinit var indoorImageAdapter: ImagesAdapter
    private lateinit var typeImageAdapter: ImagesAdapter
    private lateinit var otherImageAdapter: ImagesAdapter
    private lateinit var galleryManager: GalleryManager
    lateinit var videoHelper: VideoMessageHelper
    var menuDialog: MenuDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_estate_register_submit)

        ossClient = OSSHelper(applicationContext)

        // Unchecked cast: a missing extra or a map of another type fails here, before any view is
        // set up.
        params = intent.getSerializableExtra(AppConfig.Params) as HashMap<String, String?>

        showBack(true, 0)
        // saleType "1" gives the sale title; any other value, null included, gives the rental
        // title.
        showTitle(true, if ("1" == params["saleType"]) "出售登记" else "出租登记")
        // Registration is needed for onImageEvent to receive gallery results; onDestroy removes
        // it.
        EventBus.getDefault().register(this)

        videoHelper =
                VideoMessageHelper(this, object : VideoMessageHelper.VideoMessageHelperListener {
                    // The picked video's path is kept in ivVideo.contentDescription and its
                    // thumbnail path in btnPlayer.contentDescription; save() and the play button
                    // read them back, so these two views hold the video state.
                    override fun onVideoPicked(file: File, thumbPath: String?) {
                        val retriever = MediaMetadataRetriever()
                        try {
                            retriever.setDataSource(file.absolutePath)

                            // The frame at time 0 becomes the preview, and the translucent black
                            // filter dims it under the play button.
                            ivVideo.setImageBitmap(retriever.getFrameAtTime(0))
                            ivVideo.setColorFilter(Color.parseColor("#33000000"))
                            ivVideo.contentDescription = file.path

                            btnPlayer.visibility = View.VISIBLE
                            btnPlayer.contentDescription = thumbPath
                        } catch (e: Exception) {
                            // Views updated before the exception keep their new values; only the
                            // toast reports the failure.
                            this@HouseRegisterSubmitUI.showToast("解析视屏异常")
                        } finally {
                            // Releasing in finally frees the retriever on both the success and
                            // failure paths.
                            retriever.release()
                        }
                    }
                })

        // 设置照片选择对话框
        galleryManager = GalleryManager(this)
        galleryManager.setGalleryResultListener(object :
                GalleryManager.GalleryResultListener {
            // Passes the adapter's hashCode, limit and current paths to GalleryUI; onImageEvent
            // later matches the returned tag against these same hashCodes. Returns false whatever
            // the tag is.
            override fun toSystemGallery(tag: Any?): Boolean {
                val intent = Intent(this@HouseRegisterSubmitUI, GalleryUI::class.java)
                if (tag != null && tag is ImagesAdapter) {
                    intent.putExtra(
                            GalleryUI.EVENT,
                            EventImages(tag.hashCode(), tag.max, tag.datas) as Serializable
                    )
                    startActivity(intent)
                }
                return false
            }

            // A single captured photo is appended to the adapter that opened the menu, passed here
            // as the tag.
            override fun photoResult(tag: Any?, photoFile: String) {
                if (tag != null && tag is ImagesAdapter) {
                    tag.addNotify(photoFile)
                }
            }
        })

        initRecyclers()

        // 必填项
        CommonUtil.appendStar(
            arrayOf<TextView>(
                starDecoration, starYears, starOwnership, starOrientation,
                starName, starPhone, starEstateTitle, starEstateDescribe
            )
        )

        lengthLinkage(etEstateTitle, tvEditCount, "%s/20")

        // The man button starts selected, so ownerSex is "1" unless the user picks the other
        // button.
        btnMan.isSelected = true
        //预览视频
        btnPlayer.setMultipleClick {
            // btnPlayer only becomes visible after a video is picked, so the description holds
            // that video's path here.
            val file = File(ivVideo.contentDescription.toString())

            val mediaPlayer =
                MediaPlayer.create(this, Uri.fromFile(file)) ?: return@setMultipleClick

            // A video IM message is built only to hand to the viewer; duration and size are read
            // from the player, which is released right after.
            val message = MessageBuilder.createVideoMessage(
                MyApplication.loginInfo?.imId, SessionTypeEnum.P2P, file,
                mediaPlayer.duration.toLong(),
                mediaPlayer.videoWidth,
                mediaPlayer.videoHeight,
                btnPlayer.contentDescription.toString()
            )
            mediaPlayer.release()
            // Marking the attachment transferred and pointing it at the local file lets the viewer
            // treat the video as already on the device.
            message.attachStatus = AttachStatusEnum.transferred
            (message.attachment as FileAttachment).path = file.path
            WatchVideoActivity.start(this, message, false)
        }
        ivVideo.setMultipleClick {
            showVideoMenuDialog()
        }

        btnMan.setMultipleClick {
            sexClick(it)
        }

        btnWoman.setMultipleClick {
            sexClick(it)
        }

        // Passes the cached dialog, which is null on first use; showDialog then builds one and
        // stores it through setDialog.
        btnDecoration.setMultipleClick {
            showDialog(
                decorationDialog,
                "请选择装修情况",
                "RentHouse302",
                "decorate",
                tvDecoration
            )
        }

        btnYears.setMultipleClick {
            if (yearsDialog == null) {
                yearsDialog = SelectSingleDialog(this@HouseRegisterSubmitUI)

                val filters = ArrayList<FilterBean.Filter>()
                // Years run from the current year down to 1900 inclusive, newest first, so year Y
                // gives Y − 1899 entries.
                for (i in Calendar.getInstance().get(Calendar.YEAR) downTo 1900) {
                    filters.add(FilterBean.Filter(i.toString()))
                }

                yearsDialog!!.setAdapter(
                    "请选择建筑年代",
                    SingleSelectAdapter(
                        this@HouseRegisterSubmitUI,
                        filters
                    ) { filter: FilterBean.Filter ->
                        tvYears.text = filter.name
                        // A null name is stored as an empty string, which still passes save()'s
                        // null check.
                        params["buildingYear"] = filter.name ?: ""
                        yearsDialog!!.dismiss()
                    })
            }
            yearsDialog!!.show()
        }

        btnOwnership.setMultipleClick {
            showDialog(
                ownershipDialog,
                "请选择房屋权属",
                "HouseOwner",
                "houseOwnerShip",
                tvOwnership
            )
        }

        btnOrientation.setMultipleClick {
            showDialog(
                orientationDialog,
                "请选择房屋朝向",
                "HouseFaceTo",
                "faceTo",
                tvOrientation
            )
        }

        btnSave.setMultipleClick { save() }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Stops any pending photo log request so its callback cannot reach this finished screen.
        addPicLogUseCase?.unSubscriber()
        addPicLogUseCase = null
        super.onDestroy()
    }

    /**
     * Codes 1 and 2 go to the video helper and every other code to the gallery manager, so gallery
     * request codes must not be 1 or 2.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> videoHelper.onCaptureVideoResult(data)
            2 -> videoHelper.onGetLocalVideoResult(data)
            else -> galleryManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Subscribe
    fun onImageEvent(event: EventImages) {
        // Replaces the whole list of the adapter whose hashCode matches the tag; a tag that
        // matches no adapter is ignored.
        when (event.tag) {
            indoorImageAdapter.hashCode() -> indoorImageAdapter.resetNotify(event.images)
            typeImageAdapter.hashCode() -> typeImageAdapter.resetNotify(event.images)
            otherImageAdapter.hashCode() -> otherImageAdapter.resetNotify(event.images)
        }
    }

    private fun initRecyclers() {
        val divider = DisplayUtil.dp2px(this, 10f)
        val padding = DisplayUtil.dp2px(this, 10f)

        // tagAdapter is assigned only inside this options callback, so save() reading it depends
        // on the callback having run.
        MyApplication.loadOptions(this@HouseRegisterSubmitUI, {
            tagRecycler.layoutManager = GridLayoutManager(this@HouseRegisterSubmitUI, 4)
            tagRecycler.addItemDecoration(
                DefaultGridDecoration(this@HouseRegisterSubmitUI).setDivider(
                    divider,
                    DisplayUtil.dp2px(this@HouseRegisterSubmitUI, 12f)
                )
            )
            tagRecycler.setHasFixedSize(true)
            tagRecycler.isNestedScrollingEnabled = false

            val saleType = params["saleType"]!!
            val useType = params["useType"]!!
            // The tag set depends on both sale type and use type; a key missing from the options
            // gives the adapter null filters.
            val key = HouseRegisterUI.getTagKey(saleType, useType)

            val bean = it[key]

            tagAdapter =
                OldHouseEditTagsAdapter(
                    this@HouseRegisterSubmitUI,
                    bean?.filters
                )
            tagRecycler.adapter = tagAdapter
        })

        val imageAddListener = object :
                ImagesAdapter.ImageAddListener {
            override fun onAddClick(adapter: ImagesAdapter) {
                galleryManager.showMenuDialog(adapter)
            }
        }

        // Each photo grid has three columns and no nested scrolling; change animations are turned
        // off so updating an item does not make it flash.
        fun setupImageRecycler(
            recyclerView: RecyclerView,
            maxSize: Int
        ): ImagesAdapter {
            recyclerView.layoutManager = GridLayoutManager(this, 3)
            recyclerView.addItemDecoration(
                DefaultGridDecoration(this).setDivider(
                    padding,
                    divider
                )
            )
            recyclerView.isNestedScrollingEnabled = false
            val adapter = ImagesAdapter(
                this@HouseRegisterSubmitUI,
                maxSize,
                imageAddListener
            )
            recyclerView.adapter = adapter

            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            return adapter
        }

        // Indoor photos allow 12 and the other two groups 3 each; the labels below read these
        // limits back from the adapters.
        indoorImageAdapter = setupImageRecycler(indoorImageRecycler, 12)
        typeImageAdapter = setupImageRecycler(typeImageRecycler, 3)
        otherImageAdapter = setupImageRecycler(otherImageRecycler, 3)

        tvVideo.appendColorText("(限一个)", R.color.c_737373)
        tvIndoorImage.appendColorText("(限${indoorImageAdapter.max}张)", R.color.c_737373)
        tvTypeImage.appendColorText("(限${typeImageAdapter.max}张)", R.color.c_737373)
        tvOtherImage.appendColorText("(限${otherImageAdapter.max}张)", R.color.c_737373)
    }

    /**
     * Acts like a radio pair: tapping the selected button does nothing, otherwise both are cleared
     * and the tapped one is selected, so exactly one stays selected.
     */
    private fun sexClick(view: View) {
        if (view.isSelected) return
        btnWoman.isSelected = false
        btnMan.isSelected = false
        view.isSelected = true
    }

    /**
     * Checks run in order and the first failure shows a toast and returns. Values already written
     * to params stay after a failed check and are overwritten on the next attempt.
     */
    private fun save() {

        if (params["decorate"] == null) {
            showToast("请选择房屋装修情况")
            return
        }

        if (params["buildingYear"] == null) {
            showToast("请选择建筑年限")
            return
        }

        if (params["faceTo"] == null) {
            showToast("请选择房屋朝向")
            return
        }

        if (etName.isEmpty()) {
            showToast("请填写业主姓名")
            return
        }
        params["ownerName"] = etName.text.toString()
        params["ownerSex"] = if (btnMan.isSelected) "1" else "2"
        params["ownerTelType"] = "1"

        if (etPhone.isEmpty()) {
            showToast("请填写业主手机号")
            return
        }

        if (!CheckUtil.isMobile(etPhone.text.toString())) {
            showToast("请输入正确的手机号")
            return
        }

        params["ownerTel"] = etPhone.text.toString()

        // Length counts characters, so a title must have 5 to 20 of them, the upper limit being
        // the one shown by the counter.
        if (etEstateTitle.text.length < 5) {
            showToast("房源标题长度不能少于5个字")
            return
        }

        params["title"] = etEstateTitle.text.toString()

        params["tags"] = tagAdapter.getSelectTags()

        if (etEstateDescribe.text.length < 20) {
            showToast("房源描述长度不能少于20个字")
            return
        }

        params["describe"] = etEstateDescribe.text.toString()

        // A new object on every save drops URLs added by an earlier, failed upload run.
        jsonParams = JsonObject()

        for ((key, value) in params) {
            // Gson stores a null value as JSON null.
            jsonParams.addProperty(key, value)
        }

        // 以下三项固定传空
        jsonParams.addProperty("validCertNo", "")
        jsonParams.addProperty("houseCertNo", "")
        jsonParams.addProperty("houseTimeOutDate", "")

        // Only non-empty photo groups are uploaded, in the order indoor, floor plan, other;
        // upLoadImage walks them in this order.
        val groups = ArrayList<UpLoadGroup>()
        if ((indoorImageAdapter.datas?.size ?: 0) > 0) {
            groups.add(
                UpLoadGroup(indoorImageAdapter.datas!!,
                    "室内图",
                    "roomPicture"
                )
            )
        }
        if ((typeImageAdapter.datas?.size ?: 0) > 0) {
            groups.add(
                UpLoadGroup(typeImageAdapter.datas!!,
                    "户型图",
                    "structPicture"
                )
            )
        }
        if ((otherImageAdapter.datas?.size ?: 0) > 0) {
            groups.add(
                UpLoadGroup(otherImageAdapter.datas!!,
                    "其他",
                    "otherPicture"
                )
            )
        }

        // With a video, uploads start with it; without one, they start with the photos; with
        // neither, submit() runs at once without a loading dialog.
        if (ivVideo.contentDescription != null && ivVideo.contentDescription.length > 0) {
            val dialog = showLoadingDialog(true, false)
            // Cancelling the loading dialog cancels the OSS upload in progress.
            dialog.setOnCancelListener { ossClient.cancel() }
            uploadVideo(dialog, ivVideo.contentDescription.toString(), groups)
        } else {
            if (groups.size > 0) {
                val dialog = showLoadingDialog(true, false)
                dialog.setOnCancelListener { ossClient.cancel() }
                upLoadImage(dialog, groups)
            } else {
                submit()
            }
        }
    }

    /**
     * Permissions are requested on every tap, but the menu dialog is built only the first time
     * they are granted.
     */
    private fun showVideoMenuDialog() {
        requestPermission(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                handler = object : PermissionHandler() {
                    override fun onGranted() {
                        if (menuDialog == null) {
                            menuDialog = MenuDialog(this@HouseRegisterSubmitUI)
                            menuDialog!!.setMenus(mutableListOf("拍摄视屏", "从相册中选择视频")) {
                                when (it) {
                                    "拍摄视屏" -> videoHelper.chooseVideoFromCamera()
                                    "从相册中选择视频" -> videoHelper.chooseVideoFromLocal()
                                }
                                menuDialog!!.dismiss()
                            }
                        }

                        videoHelper.showMenuDialog(menuDialog, 2, 1)
                    }
                }
        )
    }

    /**
     * The dialog argument is the cached one; when it is null, a new dialog is built once the
     * options load and cached by paramsKey. Picking an item writes its value under paramsKey and
     * shows its name in tv.
     */
    private fun showDialog(
        dialog: SelectSingleDialog?,
        title: String,
        filterKey: String,
        paramsKey: String,
        tv: TextView
    ) {
        MyApplication.loadOptions(this@HouseRegisterSubmitUI, { map ->
            val d = dialog ?: SelectSingleDialog(this@HouseRegisterSubmitUI)
                        .apply {
                            val bean = map[filterKey]
                            val adapter = SingleSelectAdapter(
                                this@HouseRegisterSubmitUI,
                                bean?.filters
                            ) {
                                tv.text = it.name
                                params[paramsKey] = it.value
                                this.dismiss()
                            }
                            setAdapter(title, adapter)
                            setDialog(paramsKey, this)
                        }

            d.show()
        })
    }

    /**
     * Only these three keys are cached; for any other key the dialog is dropped, and showDialog
     * would build a new one on every call.
     */
    fun setDialog(paramsKey: String, dialog: SelectSingleDialog) {
        when (paramsKey) {
            "houseOwnerShip" -> ownershipDialog = dialog
            "decorate" -> decorationDialog = dialog
            "faceTo" -> orientationDialog = dialog
        }
    }

    /**
     * On success the video URL is stored under "video" and the photo uploads start; on failure the
     * callback's second argument holds the message shown in the toast.
     */
    private fun uploadVideo(
        dialog: LoadingDialog,
        videoPath: String,
        photoList: List<UpLoadGroup>
    ) {
        ossClient.upLoadFile(videoPath,
            object : OSSHelper.FileUpLoadListener {
                override fun callback(
                    success: Boolean,
                    remoteUrl: String
                ) {
                    if (!success) {
                        this@HouseRegisterSubmitUI.showToast(remoteUrl)
                        dialog.dismiss()
                    } else {
                        jsonParams.addProperty("video", remoteUrl)
                        upLoadImage(dialog, photoList)
                    }
                }

                override fun onProgress(
                    request: PutObjectRequest?,
                    currentSize: Long,
                    totalSize: Long
                ) {
                    // Integer percentage: 3 MB of 8 MB gives 300/8 = 37.
                    dialog.setMessage("正在上传视屏(${(currentSize * 100 / totalSize)}%)")
                }
            })
    }

    /**
     * A single use case, created on first need, is reused for every photo log request and set to
     * the new path before each execute.
     */
    private var addPicLogUseCase: AddPicLogUseCase? = null

    /**
     * Counts successful log responses in the current upload run; upLoadImage resets it to 0.
     */
    var currentUploadPicLogIndex: Int = 0

    /**
     * Each success raises the counter, and the one that makes it equal totalPicCount posts
     * submit(). For example, with 4 URLs submit() runs after the fourth success. A failure shows
     * its message and closes the dialog.
     */
    private fun addPicLog(
        path: String,
        dialog: LoadingDialog,
        handler: Handler,
        totalPicCount: Int
    ) {
        addPicLogUseCase = addPicLogUseCase ?: AddPicLogUseCase()
        addPicLogUseCase?.setParam(PathParam(path))
        addPicLogUseCase?.execute(object : NetRequestCallback<ObjEntity<Void>?>() {
                    override fun onRequestSuccess(entity: ObjEntity<Void>?) {
                        currentUploadPicLogIndex += 1
                        if (currentUploadPicLogIndex == totalPicCount) {
                            handler.post({
                                dialog.setMessage("正在提交")
                                submit()
                            })
                        }
                    }

                    override fun onRequestFail(errBundle: ErrBundle?) {
                        this@HouseRegisterSubmitUI.showToast(errBundle?.msg)
                        dialog.dismiss()
                    }
                })
    }

    /**
     * Collects the remote URLs from every group of one upload run, so the log step can go through
     * them once all groups are done.
     */
    private var picRemoteUrlList: MutableList<String> = mutableListOf()

    /**
     * An empty list only happens after a video-only upload, and then submit() runs directly.
     * Otherwise the listener uploads one group at a time and re-points itself to the next group
     * with setIndex.
     */
    private fun upLoadImage(
        dialog: LoadingDialog,
        photoList: List<UpLoadGroup>
    ) {
        picRemoteUrlList.clear()
        currentUploadPicLogIndex = 0
        if (photoList.size == 0) {
            submit()
            return
        }

        val listener = object : UpLoadGroupListener(
            photoList
        ) {
            // Posting through the main looper runs the dialog update and submit() on the main
            // thread, whatever thread the log callback uses.
            val handler = Handler(Looper.getMainLooper())

            override fun callback(
                success: Boolean,
                urlList: List<String>?,
                message: String
            ) {
                if (success) {
                    if (urlList != null) {
                        picRemoteUrlList.addAll(urlList)
                    }
                    //取出当前组中配置的参数key,和当前组中新添加的图片网络地址.都封装到参数中
                    jsonParams.addProperty(group.paramsKey, urlList.toStr())
                    // With three groups, indexes 0 and 1 start the next group's upload, and index
                    // 2 starts the log requests for every URL collected.
                    if (index < groups.size - 1) {
                        ossClient.upLoadList(
                            groups[index + 1].paths,
                            setIndex(
                                index + 1
                            )
                        )
                    } else {
                        for (remoteUrl in picRemoteUrlList) {
                            addPicLog(
                                remoteUrl,
                                dialog,
                                handler,
                                picRemoteUrlList.size
                            )
                        }
                    }
                } else {
                    this@HouseRegisterSubmitUI.showToast(message)
                    dialog.dismiss()
                }
            }

            override fun progress(
                successCount: Int,
                count: Int
            ) {
                // Shows the current group's name with how many of its photos have uploaded so far.
                dialog.setMessage("正在上传${group.name}${successCount}/${count}")
            }
        }
        // Starts with the first group; the empty-list check above ensures there is one.
        ossClient.upLoadList(
            listener.groups[0].paths,
            listener
        )
    }

    /**
     * Posts jsonParams to the house edit endpoint. Success needs the call to succeed, the reply to
     * parse into a BaseBean and httpCheck to pass; then a success event is posted and the screen
     * closes, and any other result shows the failure toast.
     */
    fun submit() {
        val url = ApiUrl.HouseEdit()
        dialogJsonHttp(true, url, jsonParams, { success, result ->
            val bean = JsonUtil.getBean(result, BaseBean::class.java)
            if (success && bean != null && bean.httpCheck()) {
                this@HouseRegisterSubmitUI.showToast(bean.getMessage())
                RxBus.get().post(ESubmitNewHouseSuccess())
                finish()
            } else {
                this@HouseRegisterSubmitUI.showFailureToast(result, bean)
            }
        })
    }
}
