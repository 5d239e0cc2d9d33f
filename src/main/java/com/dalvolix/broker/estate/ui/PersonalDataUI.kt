/*
 * An Android screen that shows the signed-in user's profile and lets them change the avatar,
 * nickname, signature and shop circle. On create it fills its views from the cached
 * MyApplication.userData, asks the server for fresh user info and subscribes to EventBus. A
 * UserEvent of type StoreCircle makes it fetch from the server again, and any other type makes it
 * redraw from the cache. To change the avatar, a photo picked through GalleryManager is cropped
 * square into a new cache file, uploaded through OSSHelper and saved with the edit endpoint, after
 * which the cache is updated and a UserEvent is posted. Nickname and signature edits open
 * EditUserUI with keys 2 and 3.
 */
package com.dalvolix.broker.estate.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.content.FileProvider
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonObject
import com.soundcloud.android.crop.Crop
import com.dalvolix.broker.MyApplication
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.config.OSSHelper
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.bean.UserBean
import com.dalvolix.broker.estate.event.UserEvent
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.manager.GalleryManager
import com.dalvolix.broker.utils.FileUtils
import com.dalvolix.broker.utils.GlideUtil
import com.dalvolix.broker.utils.JsonUtil
import com.zhy.autolayout.AutoLinearLayout
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 个人资料
 */
class PersonalDataUI : ActionBarUI() {

    private lateinit var galleryManager: GalleryManager

    private lateinit var ossClient: OSSHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_personal_data)
        galleryManager = GalleryManager(this).apply {
            setGalleryResultListener(object : GalleryManager.GalleryResultListener {
                override fun photoResult(tag: Any?, photoFile: String) {
                    // Each pick gets a new name from the current time in milliseconds, so every
                    // crop writes its own file. onActivityResult reads this path after the crop
                    // returns.
                    cropPath = FileUtils.getSdCacheFilePath(FileUtils.THUMB, System.currentTimeMillis().toString() + ".jpg")

                    var imageURI: Uri? = null
                    var outPutUri: Uri? = null
                    if (Build.VERSION.SDK_INT < 24) {
                        imageURI = Uri.fromFile(File(photoFile))
                        outPutUri = Uri.fromFile(File(cropPath!!))
                    } else {
                        imageURI = FileProvider.getUriForFile(this@PersonalDataUI, "$packageName.provider", File(photoFile))
                        outPutUri = FileProvider.getUriForFile(this@PersonalDataUI, "$packageName.provider", File(cropPath!!))
                    }

                    // The crop result comes back to onActivityResult with Crop.REQUEST_CROP.
                    Crop.of(imageURI, outPutUri).asSquare().start(this@PersonalDataUI)
                }
            })
        }
        // One OSSHelper serves both the upload and its cancel from the loading dialog.
        ossClient = OSSHelper(applicationContext)
        showBack(true, 0)
        showTitle(true, "个人资料")
        initUserData()

        findViewById<AutoLinearLayout>(R.id.btnAvatar).setMultipleClick {
            galleryManager.showMenuDialog(this)
        }
        findViewById<AutoLinearLayout>(R.id.btnNickName).setMultipleClick {
            val intent = Intent(this, EditUserUI::class.java)
            intent.putExtra(AppConfig.Title, findViewById<TextView>(R.id.tvHintNickName).text)
            intent.putExtra(EditUserUI.getKey(), 2)
            intent.putExtra(EditUserUI.getContent(), MyApplication.userData?.nickName)
            startActivity(intent)
        }
        findViewById<AutoLinearLayout>(R.id.btnSign).setMultipleClick {
            val intent = Intent(this, EditUserUI::class.java)
            intent.putExtra(AppConfig.Title, findViewById<TextView>(R.id.tvHintSign).text)
            intent.putExtra(EditUserUI.getKey(), 3)
            intent.putExtra(EditUserUI.getContent(), MyApplication.userData?.signature)
            startActivity(intent)
        }
        findViewById<AutoLinearLayout>(R.id.btnStoreCircle).setMultipleClick {
            openUI(StoreCircleUI::class.java)
        }
        loadData()
        // Paired with the unregister in onDestroy, so the activity only gets events while it
        // exists.
        EventBus.getDefault().register(this)
    }

    @SuppressLint("MissingPermission")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful crop starts an upload. Every other result, including a cancelled crop,
        // goes to galleryManager.
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            val dialog = this.showLoadingDialog(true, false)
            // Cancelling the loading dialog aborts the running upload.
            dialog.setOnCancelListener { ossClient.cancel() }
            // On success, msg is passed on as the avatar URL to save. On failure, it is shown to
            // the user as the error text.
            ossClient.upload((cropPath)!!, { isSuccess, msg ->
                if (isSuccess) {
                    updateAvatar(msg)
                } else {
                    dialog.dismiss()
                    showToast(this, msg)
                }
            })
        } else {
            galleryManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun UserDataChangeEvent(event: UserEvent) {
        // A StoreCircle event fetches the profile from the server again. Any other type only
        // redraws from the cached user data.
        if (event.type == UserEvent.Type.StoreCircle) {
            loadData()
        } else
            initUserData()
    }

    private fun initUserData() {
        // If there is no cached user, every view is left as it is.
        MyApplication.userData?.apply {
            GlideUtil.loadAvatar(this@PersonalDataUI, headIcon, findViewById<ImageView>(R.id.ivAvatar))
            findViewById<TextView>(R.id.tvNickName).text = nickName ?: ""

            findViewById<TextView>(R.id.tvSign).text = signature ?: ""
            findViewById<TextView>(R.id.tvName).text = realName ?: ""
            findViewById<TextView>(R.id.tvCompany).text = companyName ?: ""
            findViewById<TextView>(R.id.tvShopCircle).text = centerAreaName
        }
    }

    private var cropPath: String? = null

    /**
     * 更新头像
     */
    private fun updateAvatar(url: String) {
        val json = JsonObject()
        // Key 1 selects the avatar field, as EditUserUI uses 2 for nickname and 3 for signature.
        // The body looks like {"key":1,"value":url}.
        json.addProperty("key", 1)
        json.addProperty("value", url)
        dialogJsonHttp(true, ApiUrl.USER_EDIT(), json, { isSuccess, jsonStr ->
            val bean = JsonUtil.getBean(jsonStr, BaseBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck()) {
                // The cropped file is deleted only after the server accepts the change. After a
                // failure it stays on disk.
                cropPath?.let { File(it).delete() }
                showToast(this, bean.getMessage())
                MyApplication.userData?.apply { headIcon = url }
                // Posting the event makes this screen and any other subscriber redraw with the new
                // headIcon.
                EventBus.getDefault().post(UserEvent())
            } else {
                showFailureToast(this@PersonalDataUI, jsonStr, bean)
            }
        })
    }

    /**
     * 加载用户信息
     */
    private fun loadData() {
        // The request body is an empty JSON object. A successful response replaces the whole
        // cached user. A null data field leaves the cache unchanged and posts no event.
        dialogJsonHttp(true, ApiUrl.USER_INFO(), JsonObject(), { isSuccess, jsonStr ->
            val bean = JsonUtil.getBean(jsonStr, UserBean::class.java)
            if (isSuccess && bean != null && bean.httpCheck()) {
                bean.data?.let { data ->
                    MyApplication.userData = data
                    EventBus.getDefault().post(UserEvent())
                }
            } else {
                showFailureToast(this@PersonalDataUI, jsonStr, bean)
            }
        })
    }
}
