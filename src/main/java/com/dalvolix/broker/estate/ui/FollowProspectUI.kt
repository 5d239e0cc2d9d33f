/*
 * Records a property-survey follow-up: the user types text, optionally picks one video and fills
 * four image grids, then submits everything as one JSON request. On submit, params is rebuilt with
 * the house id and text, the video is uploaded first through OSSHelper, then each non-empty image
 * group is uploaded in turn, with each result written into params before submit posts it. The
 * picked video exists only as view state: ivVideo.contentDescription holds its path and
 * btnPlayer.contentDescription its duration. Image edits made in GalleryUI come back over EventBus
 * and are matched to a grid by the adapter's hashCode.
 */
package com.dalvolix.broker.estate.ui

import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View

import com.alibaba.sdk.android.oss.model.PutObjectRequest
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
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.bean.EventImages
import com.dalvolix.broker.estate.dialog.LoadingDialog
import com.dalvolix.broker.estate.dialog.MenuDialog
import com.dalvolix.broker.estate.event.FollowEvent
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
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil

import java.io.File

import kotlinx.android.synthetic.main.ui_follow_prospect.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FollowProspectUI : ActionBarUI() {

    private lateinit var galleryManager: GalleryManager
    private lateinit var videoHelper: VideoMessageHelper
    /**
     * House id from the launching intent; sent as houseId and echoed in the FollowEvent posted
     * after a successful submit.
     */
    private lateinit var id: String
    /**
     * Rebuilt on every rightClick and then filled in by the upload callbacks ("video" plus one key
     * per image group) before submit reads it.
     */
    private lateinit var params: JsonObject
    private lateinit var ossClient: OSSHelper
    /**
     * Four grids with caps set in initRecyclers (12, 15, 3 and 3); each adapter's hashCode doubles
     * as its EventImages tag.
     */
    private lateinit var indoorImageAdapter: ImagesAdapter
    private lateinit var vrImageAdapter: ImagesAdapter
    private lateinit var typeImageAdapter: ImagesAdapter
    private lateinit var otherImageAdapter: ImagesAdapter
    /**
     * Created on the first granted permission request and reused afterwards.
     */
    private var menuDialog: MenuDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_follow_prospect)
        showBack(true, 0)
        showTitle(true, "房堪跟进")
        showRightText(true, "提交")

        id = intent.getStringExtra(AppConfig.Id)

        ossClient = OSSHelper(applicationContext)

        // On a picked video, the first frame becomes the thumbnail under a translucent dark filter
        // and the play button is shown; the path and duration are parked in contentDescription for
        // the play button and rightClick to read later.
        videoHelper = VideoMessageHelper(this, object:VideoMessageHelper.VideoMessageHelperListener{
            override fun onVideoPicked(videoFile: File, duration: String) {
                try {
                    val mmr = MediaMetadataRetriever()  //实现视频第一帧获取
                    try {
                        mmr.setDataSource(videoFile.absolutePath)
                        ivVideo.setImageBitmap(mmr.getFrameAtTime(0))
                    } finally {
                        mmr.release()
                    }
                    ivVideo.setColorFilter(Color.parseColor("#33000000"))
                    ivVideo.contentDescription = videoFile.path
                    btnPlayer.visibility = View.VISIBLE
                    btnPlayer.contentDescription = duration

                }catch (e:Exception){
                    showToast("解析视屏异常")
                }
            }
        })

        etContent.lengthLinkage(tvEditCount, "%s/200")

        // Registered so onImageEvent receives results from GalleryUI; onDestroy unregisters.
        EventBus.getDefault().register(this)

        galleryManager = GalleryManager(this)
        galleryManager.setGalleryResultListener(object : GalleryManager.GalleryResultListener{
            // When Tag is an adapter, GalleryUI opens with that adapter's hashCode, cap and
            // current list; when it is not, nothing starts. The result is false in both cases.
            override fun toSystemGallery(Tag: Any?): Boolean {
                val intent = Intent(this@FollowProspectUI, GalleryUI::class.java)
                if (Tag != null && Tag is ImagesAdapter){
                    intent.putExtra(GalleryUI.EVENT, EventImages(Tag.hashCode(), Tag.max, Tag.datas))
                    startActivity(intent)
                }

                return false
            }

            // A newly taken or chosen photo is appended to the adapter that asked for it.
            override fun photoResult(Tag: Any?, photoPath: String) {
                if (Tag != null && Tag is ImagesAdapter){
                    Tag.addNotify(photoPath)
                }
            }
        })

        initRecyclers()

        ivVideo.setMultipleClick {
            showVideoMenuDialog()
        }

        // Builds a video message from the local file only so WatchVideoActivity can play it;
        // MediaPlayer is used just to read duration and size and is then released.
        btnPlayer.setMultipleClick {
            val videoPath = ivVideo.contentDescription.toString()
            val file = File(videoPath)
            val vide = MediaPlayer.create(this@FollowProspectUI, Uri.fromFile(file))
            // MediaPlayer.create returns null when the file cannot be prepared, so playback stops
            // here with a toast.
            if (vide == null) {
                showToast("解析视屏异常")
                return@setMultipleClick
            }
            val msg = MessageBuilder.createVideoMessage(
                MyApplication.loginInfo?.imId, SessionTypeEnum.P2P,
                file,
                vide.duration.toLong(), vide.videoWidth, vide.videoHeight, btnPlayer.contentDescription.toString()
            )
            vide.release()
            // Marking the attachment transferred and pointing its path at the local file lets the
            // viewer play it without a download.
            msg.attachStatus = AttachStatusEnum.transferred
            (msg.attachment as FileAttachment).path = file.path
            WatchVideoActivity.start(this@FollowProspectUI, msg, false)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Codes 1 and 2 are the ones handed to videoHelper.showMenuDialog, so they go to the video
        // helper; every other code belongs to galleryManager.
        when (requestCode) {
            1->{
                videoHelper.onCaptureVideoResult(data)
            }

            2->{
                videoHelper.onGetLocalVideoResult(data)
            }

            else -> {
                galleryManager.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Routes GalleryUI results by tag: an event whose tag equals vrImageAdapter.hashCode()
     * replaces the panorama grid's list. A tag matching none of the four adapters is ignored.
     */
    @Subscribe
    fun onImageEvent(event:EventImages){
        when{
            event.tag == indoorImageAdapter.hashCode() -> {
                indoorImageAdapter.resetNotify(event.images)
            }
            event.tag == vrImageAdapter.hashCode() -> {
                vrImageAdapter.resetNotify(event.images)
            }
            event.tag == typeImageAdapter.hashCode() -> {
                typeImageAdapter.resetNotify(event.images)
            }
            event.tag == otherImageAdapter.hashCode() -> {
                otherImageAdapter.resetNotify(event.images)
            }
        }
    }

    private fun initRecyclers(){
        val hSpace = DisplayUtil.dp2px(this, 10F)
        val vSpace = DisplayUtil.dp2px(this, 10F)
        val addListener = object : ImagesAdapter.ImageAddListener{
            override fun onAddClick(Tag: ImagesAdapter) {
                galleryManager.showMenuDialog(Tag)
            }
        }

        // Each grid has 3 columns with 10dp gaps, nested scrolling off so it scrolls with the
        // page, and change animations off so refreshing an item does not cross-fade.
        fun initRecycler(recyclerView: RecyclerView, max: Int): ImagesAdapter{
            recyclerView.layoutManager = GridLayoutManager(this, 3)
            recyclerView.addItemDecoration(DefaultGridDecoration(this).setDivider(hSpace, vSpace))
            recyclerView.isNestedScrollingEnabled = false
            val adapter = ImagesAdapter(this, max, addListener)
            recyclerView.adapter = adapter
            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            return adapter
        }

        indoorImageAdapter = initRecycler(indoorImageRecycler, 12)
        vrImageAdapter = initRecycler(vrImageRecycler, 15)
        typeImageAdapter = initRecycler(typeImageRecycler, 3)
        otherImageAdapter = initRecycler(otherImageRecycler, 3)

        // The hints read their caps back from the adapters, so the indoor label gets "(限12张)".
        tvVideo.appendColorText("(限一个)", R.color.c_737373)
        tvIndoorImage.appendColorText("(限%s张)".format(indoorImageAdapter.max), R.color.c_737373)
        tvVrImage.appendColorText("(限%s张)".format(vrImageAdapter.max), R.color.c_737373)
        tvTypeImage.appendColorText("(限%s张)".format(typeImageAdapter.max), R.color.c_737373)
        tvOtherImage.appendColorText("(限%s张)".format(otherImageAdapter.max), R.color.c_737373)
    }

    private fun showVideoMenuDialog(){
        // The video menu appears only after camera, audio and storage permissions are granted.
        requestPermission(arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"), object : PermissionHandler(){
            override fun onGranted() {
                if (menuDialog == null){
                    menuDialog = MenuDialog(this@FollowProspectUI)
                    menuDialog!!.setMenus(mutableListOf("拍摄视屏", "从相册中选择视频")){
                        // Choices are matched by their label text, so these branches must use the
                        // same strings as the list passed to setMenus.
                        when (it) {
                            "拍摄视屏" -> {
                                videoHelper.chooseVideoFromCamera()
                            }

                            "从相册中选择视频" -> {
                                videoHelper.chooseVideoFromLocal()
                            }
                        }
                        menuDialog!!.dismiss()
                    }
                }


                // The two codes passed here are the ones onActivityResult routes to videoHelper.
                videoHelper.showMenuDialog(menuDialog, 2, 1)
            }
        })
    }

    override fun rightClick(v: View) {
        // Empty follow-up text blocks submission before any upload starts.
        if (etContent.isEmpty()) {
            showToast("请填写跟进内容")
            return
        }

        params = JsonObject()
        params.addProperty("houseId", id)
        params.addProperty("content", etContent.text.toString())

        val upLoadList = mutableListOf<UpLoadGroup>()

        // Elvis binds tighter than the comparison, so a null list reads as 0 > 0 and the group is
        // skipped. Groups are added in a fixed order (indoor, panorama, floor plan, other), which
        // is also the upload order.
        if (indoorImageAdapter.datas?.size ?: 0 > 0) upLoadList.add(
            UpLoadGroup(
                indoorImageAdapter.datas!!,
                "室内图",
                "roomPicture"
            )
        )

        if (vrImageAdapter.datas?.size ?: 0 > 0) upLoadList.add(
            UpLoadGroup(
                vrImageAdapter.datas!!,
                "全景图",
                "vr"
            )
        )

        if (typeImageAdapter.datas?.size ?: 0 > 0) upLoadList.add(
            UpLoadGroup(
                typeImageAdapter.datas!!,
                "户型图",
                "structPicture"
            )
        )

        if (otherImageAdapter.datas?.size ?: 0 > 0) upLoadList.add(
            UpLoadGroup(
                otherImageAdapter.datas!!,
                "其他",
                "otherPicture"
            )
        )

        // The video goes first and its callback chains into the image uploads. Cancelling the
        // loading dialog cancels the OSS transfer.
        if (ivVideo.contentDescription != null && ivVideo.contentDescription.length > 0) {
            val dialog = showLoadingDialog(true, false)
            dialog.setOnCancelListener {
                ossClient.cancel()
            }
            uploadVideo(dialog, ivVideo.contentDescription.toString(), upLoadList)
        } else if (upLoadList.size > 0) {
            val dialog = showLoadingDialog(true, false)
            dialog.setOnCancelListener {
                ossClient.cancel()
            }
            upLoadImage(dialog, upLoadList)
        } else {
            // With no video and no images, the text is posted directly.
            submit()
        }
    }

    private fun uploadVideo(dialog:LoadingDialog, videoPath:String, photoList:MutableList<UpLoadGroup>){
        ossClient.upLoadFile(videoPath, object : OSSHelper.FileUpLoadListener{
            override fun callback(isOk: Boolean, message: String) {
                // A failed video upload shows the message and ends the chain; no images are
                // uploaded.
                if (!isOk) {
                    showToast(message)
                    dialog.dismiss()
                    return
                }

                params.addProperty("video", message)

                upLoadImage(dialog, photoList)
            }

            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                // Integer percentage: 512 of 2048 bytes gives 51200 / 2048 = 25.
                dialog.setMessage("正在上传视屏(" + (currentSize * 100 / totalSize) + "%)")
            }
        })
    }

    /**
     * 上传图片
     */
    private fun upLoadImage(dialog:LoadingDialog, photoList:MutableList<UpLoadGroup>) {

        // Reached in the video-only case, when uploadVideo finishes with no image groups.
        if (photoList.size == 0) {
            submit()
            return
        }
        // A single listener walks all groups. After each success, that group's uploaded list is
        // stored under its paramsKey. The listener is then re-pointed with setIndex to upload the
        // next group's paths.
        val upLoadGroupListener = object : UpLoadGroupListener(photoList) {
            // Created when the listener is built, so later posts run on the main thread whatever
            // thread the OSS callback uses.
            val handler = Handler(Looper.getMainLooper())
            override fun progress(completeNumber: Int, total: Int) {
                dialog.setMessage("正在上传" + group.name + completeNumber + "/" + total)
            }

            override fun callback(success: Boolean, message: List<String>?, error: String) {
                if (success) {

                    //添加到参数
                    params.addProperty(group.paramsKey, toStr(message))

                    // With groups [indoor, other]: success at index 0 starts "other" at index 1;
                    // success at index 1 fails 1 < 1 and falls through to submit.
                    if (index < groups.size - 1) {
                        ossClient.upLoadList(groups[index + 1].paths, setIndex(index + 1))
                        return
                    }

                    //回到UI线程提交
                    handler.post {
                        dialog.setMessage("正在提交")
                        submit()
                    }
                } else {
                    showToast(error)
                    dialog.dismiss()
                }
            }
        }

        // Starts at group 0; the empty check above guarantees it exists.
        ossClient.upLoadList(upLoadGroupListener.groups[0].paths, upLoadGroupListener)
    }

    fun submit(){
        dialogJsonHttp(true, ApiUrl.AddHouseProspectFollow(), params){ isOk, json ->
            val bean = JsonUtil.getBean(json, BaseBean::class.java)
            // Success requires the request to succeed, the body to parse as BaseBean and httpCheck
            // to pass. Only then are other screens notified through FollowEvent and this one
            // closed. Every other outcome shows a failure toast and keeps the entered data.
            if (isOk && bean != null && bean.httpCheck()) {
                showToast(bean.getMessage("提交成功"))
                EventBus.getDefault().post(FollowEvent(id, "-1"))
                finish()
                return@dialogJsonHttp
            }
            showFailureToast(json, bean)
        }
    }
}
