/*
 * A screen for recording a follow-up on a house entrustment: a required text note, an optional
 * number, one of three tab choices, and images in two grids. Pressing the right-hand "提交" text
 * builds a JSON body. It then uploads each image group in turn through OSSHelper and stores each
 * group's returned URL list in the body under that group's key before posting the body to the
 * server. Picked images come back either through onActivityResult into GalleryManager or as an
 * EventImages post over EventBus. A successful submit posts a FollowEvent and closes the screen.
 */
package com.dalvolix.broker.estate.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View

import com.google.gson.JsonObject
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.ImagesAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.bean.EventImages
import com.dalvolix.broker.estate.event.FollowEvent
import com.dalvolix.broker.estate.extends_.appendColorText
import com.dalvolix.broker.estate.extends_.isEmpty
import com.dalvolix.broker.estate.extends_.lengthLinkage
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.extends_.toStr
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.inter.UpLoadGroupListener
import com.dalvolix.broker.estate.manager.GalleryManager
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil

import kotlinx.android.synthetic.main.ui_follow_entrust.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class FollowEntrustUI : ActionBarUI() {
    private lateinit var id: String
    private lateinit var ossClient: OSSHelper
    private lateinit var params: JsonObject

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_follow_entrust)
        showBack(true, 0)
        showTitle(true, "委托跟进")
        showRightText(true, "提交")
        id = intent.getStringExtra(AppConfig.Id)
        // tabCommon starts selected and tabClick keeps exactly one tab selected, so rightClick
        // always finds a tab for deputeType.
        tabCommon.isSelected = true
        ossClient = OSSHelper(applicationContext)
        etContent.lengthLinkage(tvEditCount, "%s/200")
        tabCommon.setMultipleClick { tabClick(it) }
        tabTimeLimit.setMultipleClick { tabClick(it) }
        tabExclusive.setMultipleClick { tabClick(it) }
        // Registered here and unregistered in onDestroy, so onImageEvent only receives posts while
        // the screen exists.
        EventBus.getDefault().register(this)

        /*调用系统相册获取图片*/
        galleryManager = GalleryManager(this)
        // The adapter passed to showMenuDialog comes back here as tag, which tells each callback
        // which grid to update.
        galleryManager.setGalleryResultListener(object : GalleryManager.GalleryResultListener{
            override fun toSystemGallery(tag: Any?): Boolean {
                val intent = Intent(this@FollowEntrustUI, GalleryUI::class.java)
                if (tag != null && tag is ImagesAdapter) {
                    // The adapter's hashCode is sent as the event tag, and onImageEvent matches it
                    // to pick the grid to reset.
                    intent.putExtra(GalleryUI.EVENT,EventImages(tag.hashCode(), tag.max, tag.datas))
                    startActivity(intent)
                }
                return false
            }

            override fun photoResult(tag: Any?, photoFile: String) {
                if (tag != null && tag is ImagesAdapter) {
                    tag.addNotify(photoFile)
                }
            }

        })

        initRecyclers()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding lets GalleryManager turn camera or gallery results into photoResult calls.
        galleryManager.onActivityResult(requestCode, resultCode, data)
    }

    private lateinit var entrustAdapter: ImagesAdapter
    private lateinit var attachmentAdapter: ImagesAdapter
    private lateinit var galleryManager: GalleryManager
    @Subscribe
    fun onImageEvent(event: EventImages) {
        // A tag that matches neither adapter is ignored.
        when(event.tag) {
            entrustAdapter.hashCode() ->{ entrustAdapter.resetNotify(event.images) }
            attachmentAdapter.hashCode() ->{ attachmentAdapter.resetNotify(event.images) }
        }
    }

    private fun initRecyclers() {
        val horizontalSpacing = DisplayUtil.dp2px(this, 10f)
        val verticalSpacing = DisplayUtil.dp2px(this, 10f)
        val imageAddListener = object : ImagesAdapter.ImageAddListener {
            override fun onAddClick(adapter: ImagesAdapter) {
                galleryManager.showMenuDialog(adapter)
            }
        }
        // Each grid has three columns with 10dp spacing and no nested scrolling. Change animations
        // are turned off so addNotify and resetNotify updates redraw without a crossfade.
        val setupRecycler = {
            recycler: RecyclerView, maxImage: Int ->
            recycler.layoutManager = GridLayoutManager(this, 3)
            recycler.addItemDecoration(DefaultGridDecoration(this).setDivider(horizontalSpacing, verticalSpacing))
            recycler.isNestedScrollingEnabled = false
            val adapter = ImagesAdapter(this, maxImage, imageAddListener)
            recycler.adapter = adapter
            (recycler.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter
        }
        // The entrust grid allows 3 images and the attachment grid allows 10. The labels show
        // these limits, for example "(限3张)".
        entrustAdapter = setupRecycler(entrustRecycler, 3)
        attachmentAdapter = setupRecycler(attachmentRecycler, 10)
        tvEntrust.appendColorText("(限%s张)".format(entrustAdapter.max), R.color.c_737373)
        tvAttachment.appendColorText("(限%s张)".format(attachmentAdapter.max), R.color.c_737373)
    }

    /**
     * Clicking the tab that is already selected does nothing. Any other click clears all three
     * tabs and selects the clicked one.
     */
    private fun tabClick(tab: View) {
        if (tab.isSelected) {
            return
        }
        tabCommon.isSelected = false
        tabTimeLimit.isSelected = false
        tabExclusive.isSelected = false
        tab.isSelected = true
    }

    override fun rightClick(v: View) {
        // Only the content is checked. The number field may be blank.
        if (etContent.isEmpty()) {
            showToast(this, "请填写跟进内容")
            return
        }
        // params is rebuilt on each press so URL keys from an earlier attempt do not carry over.
        // It is a field because the upload callback and submit() both read it.
        params = JsonObject()
        params.addProperty("houseId", id)
        params.addProperty("no", etEntrustNo.text.toString())
        params.addProperty("content", etContent.text.toString())
        when {
            tabCommon.isSelected -> {
                params.addProperty("deputeType", "1")
            }
            tabTimeLimit.isSelected -> {
                params.addProperty("deputeType", "2")
            }
            tabExclusive.isSelected -> {
                params.addProperty("deputeType", "3")
            }
        }

        // A group is added only when its adapter's datas is non-null. Entrust images come before
        // attachments, and uploads run in that order.
        val photoList = ArrayList<UpLoadGroupListener.UpLoadGroup>()
        if (entrustAdapter.datas != null) {
            photoList.add(UpLoadGroupListener.UpLoadGroup(entrustAdapter.datas!!, "委托书", "deputeDoc"))
        }
        if (attachmentAdapter.datas != null) {
            photoList.add(UpLoadGroupListener.UpLoadGroup(attachmentAdapter.datas!!, "附件信息", "deputeDocExt"))
        }
        val dialog = showLoadingDialog(true, false)
        // Cancelling the loading dialog cancels the OSS upload.
        dialog.setOnCancelListener { ossClient.cancel() }
        if (photoList.size != 0) {
            // The uploads are chained. Group 0 is uploaded first, and each successful callback
            // stores its URLs and then uploads the next group with the listener re-indexed. With
            // two groups, success at index 0 sets deputeDoc and starts group 1. Success at index 1
            // then sets deputeDocExt and posts submit.
            val upLoad = object : UpLoadGroupListener(photoList) {
                val handler = Handler(Looper.getMainLooper())
                override fun progress(successCount: Int, count: Int) {
                    dialog.setMessage("正在上传${group.name}$successCount/$count")
                }

                override fun callback(success: Boolean, urlList: List<String>?, message: String) {
                    if (success) {
                        params.addProperty(group.paramsKey, toStr(urlList))
                        if (index < groups.size - 1) {
                            ossClient.upLoadList(groups[index + 1].paths, setIndex(index + 1))
                        } else {
                            // The final submit and its dialog update run on the main looper
                            // through the handler.
                            handler.post {
                                dialog.setMessage("正在提交")
                                submit()
                            }
                        }
                    } else {
                        showToast(this@FollowEntrustUI, message)
                        dialog.dismiss()
                    }
                }
            }
            ossClient.upLoadList(upLoad.groups[0].paths, upLoad)
        } else {
            // With no image groups, the request is sent directly.
            submit()
        }

    }

    /**
     * Success needs the request flag, a parsed BaseBean and a passing httpCheck. The toast then
     * shows the server's message, falling back to "提交成功". Otherwise showFailureToast receives the
     * raw result and the bean, which may be null.
     */
    fun submit() {
        dialogJsonHttp(true, ApiUrl.AddHouseEntrustFollow(), params) { success, result ->
            val baseBean = JsonUtil.getBean(result, BaseBean::class.java)
            if (success && baseBean != null && baseBean.httpCheck()) {
                showToast(this, baseBean.getMessage("提交成功"))
                // The event carries the house id so subscribers elsewhere can react to the new
                // follow-up.
                EventBus.getDefault().post(FollowEvent(id,"-2"))
                finish()
            } else {
                showFailureToast(result, baseBean)
            }
        }
    }
}
