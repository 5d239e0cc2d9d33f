/*
 * Collects an optional video and four capped groups of listing photos, uploads them through
 * OSSHelper, then submits the remote URLs with the record id. A press of the right-hand button
 * starts the chain in rightClick: the video upload (if any) runs first, then each non-empty image
 * group uploads in turn, and finally submit posts everything. Every upload step appends a
 * name/value object to the shared jsonArray, which submit attaches to params as "attrs". Images
 * reach the adapters through GalleryManager callbacks or EventImages events keyed by adapter
 * hashCode. The picked video's path and size are kept in the contentDescription of ivVideo and
 * btnPlayer.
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

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.google.gson.JsonArray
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
import com.dalvolix.broker.estate.extends_.appendColorText
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.extends_.toStr
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.inter.UpLoadGroupListener
import com.dalvolix.broker.estate.manager.GalleryManager
import com.dalvolix.broker.estate.permission.PermissionHandler
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil

import java.io.File
import java.io.Serializable

import kotlinx.android.synthetic.main.ui_oldhouse_up_picture.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**住宅上传图片*/
class OldHouseUpPictureUI : ActionBarUI() {
    /**
     * Record id read from the intent extra AppConfig.Id and sent as the "id" property of every
     * submission.
     */
    private lateinit var id: String
    private lateinit var videoHelper: VideoMessageHelper
    private lateinit var ossClient: OSSHelper
    private lateinit var galleryManager: GalleryManager
    private lateinit var indoorImageAdapter: ImagesAdapter
    private lateinit var vrImageAdapter: ImagesAdapter
    private lateinit var typeImageAdapter: ImagesAdapter
    private lateinit var otherImageAdapter: ImagesAdapter
    private lateinit var params: JsonObject
    /**
     * Shared accumulator of {"name","value"} objects, filled by the upload callbacks in order: the
     * video first, then the image groups as listed in rightClick.
     */
    val jsonArray = JsonArray()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_oldhouse_up_picture)
        showBack(true, 0)
        showTitle(true, "上传图片")
        showRightText(true, "提交")
        id = intent.getStringExtra(AppConfig.Id)
        ossClient = OSSHelper(applicationContext)
        // The picked video is not held in a field: its path and size string are stored in view
        // contentDescriptions, which rightClick and the play button read back later.
        videoHelper = VideoMessageHelper(this, object : VideoMessageHelper.VideoMessageHelperListener {
            override fun onVideoPicked(file: File, size: String) {
                val media = MediaMetadataRetriever()
                try {
                    media.setDataSource(file.absolutePath)
                    // The frame at time 0 becomes the thumbnail, dimmed by a semi-transparent
                    // black filter so the play button stands out.
                    ivVideo.setImageBitmap(media.getFrameAtTime(0))
                    ivVideo.setColorFilter(Color.parseColor("#33000000"))
                    ivVideo.contentDescription = file.path
                    btnPlayer.visibility = View.VISIBLE
                    btnPlayer.contentDescription = size
                } catch (e: Exception) {
                    showToast("解析视屏异常")
                } finally {
                    // Released in finally so the retriever is freed whether or not reading the
                    // file throws.
                    media.release()
                }
            }
        })
        // Registration lets onImageEvent receive EventImages; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
        galleryManager = GalleryManager(this)
        galleryManager.setGalleryResultListener(object : GalleryManager.GalleryResultListener {
            // Opens GalleryUI with the adapter's hashCode as tag, its max and its current paths;
            // onImageEvent matches tags in this form back to an adapter. Returns false in every
            // case.
            override fun toSystemGallery(tag: Any?): Boolean {
                val gallerys = Intent(this@OldHouseUpPictureUI, GalleryUI::class.java)
                if (tag != null && tag is ImagesAdapter) {
                    gallerys.putExtra(GalleryUI.EVENT,
                            EventImages(tag.hashCode(), tag.max, tag.datas) as Serializable)
                    startActivity(gallerys)
                }
                return false
            }

            // A single path from the gallery or camera is appended to whichever adapter was passed
            // as the tag.
            override fun photoResult(tag: Any?, path: String) {
                if (tag != null && tag is ImagesAdapter) {
                    tag.addNotify(path)
                }
            }
        })

        initRecyclers()

        ivVideo.setMultipleClick {
            showVideoMenuDialog()
        }

        btnPlayer.setMultipleClick {
            val videoPath = ivVideo.contentDescription.toString()
            val messageFile = File(videoPath)
            // MediaPlayer.create returns null when the file cannot be opened, in which case the
            // click does nothing.
            val mediaPlayer = MediaPlayer.create(this, Uri.fromFile(messageFile)) ?: return@setMultipleClick
            // A video message is built only to hand the local file to WatchVideoActivity, with
            // duration, width and height read from the player and the size string from btnPlayer.
            val videoMessage = MessageBuilder.createVideoMessage(
                MyApplication.loginInfo?.imId,
                SessionTypeEnum.P2P,
                messageFile,
                mediaPlayer.duration.toLong(),
                mediaPlayer.videoWidth,
                mediaPlayer.videoHeight,
                btnPlayer.contentDescription.toString()
            )
            mediaPlayer.release()
            // The status is marked transferred and the attachment path is set to the local file,
            // so the message refers to the file already on the device.
            videoMessage.setAttachStatus(AttachStatusEnum.transferred);
            val fileAttachment = videoMessage.attachment as FileAttachment
            fileAttachment.path = messageFile.path
            WatchVideoActivity.start(this, videoMessage, false)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Request codes 1 and 2 go to videoHelper (the same numbers passed to
     * videoHelper.showMenuDialog); any other code goes to galleryManager.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> videoHelper.onCaptureVideoResult(data)
            2 -> videoHelper.onGetLocalVideoResult(data)
            else -> galleryManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The event tag is compared with each adapter's hashCode and the matching adapter's list is
     * replaced wholesale; a tag that matches none is ignored.
     */
    @Subscribe
    fun onImageEvent(event: EventImages) {
        when (event.tag) {
            indoorImageAdapter.hashCode() -> indoorImageAdapter.resetNotify(event.images)
            vrImageAdapter.hashCode() -> vrImageAdapter.resetNotify(event.images)
            typeImageAdapter.hashCode() -> typeImageAdapter.resetNotify(event.images)
            otherImageAdapter.hashCode() -> otherImageAdapter.resetNotify(event.images)
        }
    }

    /**
     * Sets up the four grids with the same layout and the caps 12, 15, 3 and 3, then appends each
     * cap to its label, e.g. "(限12张)" for indoor images.
     */
    private fun initRecyclers() {
        val spacingV = DisplayUtil.dp2px(this, 10f);
        val spacingH = DisplayUtil.dp2px(this, 10f);
        val imageAddListener = object : ImagesAdapter.ImageAddListener {
            override fun onAddClick(adapter: ImagesAdapter) {
                galleryManager.showMenuDialog(adapter)
            }
        }
        // An extension lambda on RecyclerView: three-column grid, 10dp spacing both ways, nested
        // scrolling off and change animations off, returning the new adapter capped at max.
        val createAdapter: RecyclerView.(max: Int) -> ImagesAdapter = { max ->
            layoutManager = GridLayoutManager(this@OldHouseUpPictureUI, 3)
            addItemDecoration(
                    DefaultGridDecoration(this@OldHouseUpPictureUI).setDivider(
                            spacingV,
                            spacingH
                    )
            )
            isNestedScrollingEnabled = false
            val imagesAdapter = ImagesAdapter(this@OldHouseUpPictureUI, max, imageAddListener)
            adapter = imagesAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            imagesAdapter
        }

        indoorImageAdapter = indoorImageRecycler.createAdapter(12)
        vrImageAdapter = vrImageRecycler.createAdapter(15)
        typeImageAdapter = typeImageRecycler.createAdapter(3)
        otherImageAdapter = otherImageRecycler.createAdapter(3)

        tvVideo.appendColorText("(限一个)", R.color.c_737373)
        tvIndoorImage.appendColorText("(限${indoorImageAdapter.max}张)", R.color.c_737373)
        tvVrImage.appendColorText("(限${vrImageAdapter.max}张)", R.color.c_737373)
        tvTypeImage.appendColorText("(限${typeImageAdapter.max}张)", R.color.c_737373)
        tvOtherImage.appendColorText("(限${otherImageAdapter.max}张)", R.color.c_737373)
    }


    /**
     * Built on the first permission grant and reused on later taps.
     */
    var menuDialog: MenuDialog? = null

    /**
     * The video menu only appears after camera, audio and storage permissions are all granted.
     */
    private fun showVideoMenuDialog() {
        requestPermission(
                arrayOf(
                        Manifest.permission.CAMERA
                        , Manifest.permission.RECORD_AUDIO
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                ), object : PermissionHandler() {
            override fun onGranted() {
                if (menuDialog == null) {
                    menuDialog = MenuDialog(this@OldHouseUpPictureUI)
                    // Each label maps to camera capture or local selection; the dialog is
                    // dismissed after any choice.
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
        })
    }

    /**
     * Each press starts from a fresh params object, and jsonArray is emptied one element at a time
     * so a retry after a failed upload does not resend stale entries.
     */
    override fun rightClick(v: View) {
        params = JsonObject()
        params.addProperty("id", id)
        while (jsonArray.size() > 0) jsonArray.remove(0)

        /**室内图*/
        val photoList = mutableListOf<UpLoadGroupListener.UpLoadGroup>()
        // (size ?: 0) > 0 treats a null list as empty; only groups with at least one image are
        // uploaded, each with its display name and its server key.
        if (indoorImageAdapter.datas?.size ?: 0 > 0)
            photoList.add(
                    UpLoadGroupListener.UpLoadGroup(
                            indoorImageAdapter.datas!!,
                            "室内图",
                            "roomPicture"
                    )
            )
        /**VR图*/
        if (vrImageAdapter.datas?.size ?: 0 > 0)
            photoList.add(
                    UpLoadGroupListener.UpLoadGroup(
                            vrImageAdapter.datas!!,
                            "全景图",
                            "vr"
                    )
            )
        /**户型图*/
        if (typeImageAdapter.datas?.size ?: 0 > 0)
            photoList.add(
                    UpLoadGroupListener.UpLoadGroup(
                            typeImageAdapter.datas!!,
                            "户型图",
                            "structPicture"
                    )
            )
        /**其他*/
        if (otherImageAdapter.datas?.size ?: 0 > 0)
            photoList.add(
                    UpLoadGroupListener.UpLoadGroup(
                            otherImageAdapter.datas!!,
                            "其他",
                            "otherPicture"
                    )
            )
        // Three paths: with a video, video → images → submit; with images only, images → submit;
        // with nothing, submit sends just the id and an empty attrs array.
        if (ivVideo.contentDescription != null && ivVideo.contentDescription.length > 0) {
            val loading = showLoadingDialog(true, false)
            // Cancelling the loading dialog cancels the running OSS transfer.
            loading.setOnCancelListener { ossClient.cancel() }
            uploadVideo(loading, ivVideo.contentDescription.toString(), photoList)
        } else {
            if (photoList.size > 0) {
                val loading = showLoadingDialog(true, false)
                loading.setOnCancelListener { ossClient.cancel() }
                upLoadImage(loading, photoList)
            } else {
                submit()
            }
        }
    }

    /**
     * On failure the remoteUrl argument carries the message shown to the user and the chain stops;
     * on success the URL is stored under "video" before the image groups start.
     */
    private fun uploadVideo(loading: LoadingDialog, videoPath: String, photoList: MutableList<UpLoadGroupListener.UpLoadGroup>) {
        ossClient.upLoadFile(videoPath, object : OSSHelper.FileUpLoadListener {
            override fun callback(success: Boolean, remoteUrl: String) {
                if (!success) {
                    showToast(remoteUrl)
                    loading.dismiss()
                } else {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("name", "video")
                    jsonObject.addProperty("value", remoteUrl)
                    jsonArray.add(jsonObject)
                    upLoadImage(loading, photoList)
                }
            }

            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                // Percentage by integer division, e.g. 512 of 2048 bytes gives "25%".
                loading.setMessage("正在上传视屏(${currentSize * 100 / totalSize}%)")
            }
        })
    }

    /**
     * An empty list (video only) submits at once. Otherwise group 0 uploads first; each successful
     * callback records that group and starts the next with setIndex(index + 1) as its listener, so
     * groups upload strictly one after another.
     */
    private fun upLoadImage(loading: LoadingDialog, photoList: MutableList<UpLoadGroupListener.UpLoadGroup>) {
        if (photoList.size == 0) {
            submit()
        } else {
            val upLoadGroupListener = object : UpLoadGroupListener(photoList) {
                // Main-thread handler used for the final dialog update and submit.
                val handler = Handler(Looper.getMainLooper())

                override fun progress(successCount: Int, count: Int) {
                    // Shows the current group's name and count, e.g. "正在上传室内图3/12".
                    loading.setMessage("正在上传${group.name}${successCount}/$count")
                }

                override fun callback(isSuccess: Boolean, urlList: List<String>?, message: String) {
                    if (isSuccess) {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("name", group.paramsKey)
                        // The group's URL list is turned into one string by toStr and stored under
                        // the group's paramsKey, e.g. "roomPicture".
                        jsonObject.addProperty("value", toStr(urlList))
                        jsonArray.add(jsonObject)
                        // upload the next group, or submit once all groups are done
                        if (index < groups.size - 1) {
                            ossClient.upLoadList(groups[index + 1].paths, setIndex(index + 1))
                        } else {
                            handler.post {
                                loading.setMessage("正在提交")
                                submit()
                            }
                        }
                    } else {
                        // Any failed group stops the chain: later groups are not uploaded and
                        // nothing is submitted.
                        showToast(message)
                        loading.dismiss()
                    }
                }
            }
            ossClient.upLoadList(upLoadGroupListener.groups[0].paths, upLoadGroupListener)
        }
    }

    /**
     * Relies on params having been created by rightClick. Posts the id and attrs to
     * ApiUrl.UpdateAttrs; failure shows the server message, success shows it (defaulting to
     * "提交成功") and closes the screen.
     */
    fun submit() {
        params.add("attrs", jsonArray)
        dialogJsonHttp(true, ApiUrl.UpdateAttrs(), params) { success, result ->
            val bean = JsonUtil.getBean(result, BaseBean::class.java)
            if (!success || bean == null || !bean.httpCheck()) {
                showFailureToast(result, bean)
            } else {
                showToast(bean.getMessage("提交成功"))
                finish()
            }
        }
    }
}
