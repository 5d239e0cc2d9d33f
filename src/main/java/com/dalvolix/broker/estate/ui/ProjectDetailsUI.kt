/*
 * Shows a new-house detail screen whose view pager holds two pages: ProjectDetailsFm, given the
 * whole NewHouseData, and HouseTypeFm, given its houseTypes. Two tab buttons switch the pages, and
 * their selected state follows the current page. The house data comes in as a required
 * serializable intent extra and must be read before the pages are built. The share button builds
 * one ShareDialog and reuses it. That dialog's callback turns data.houseShare into an Article for
 * ShareContactsListUI, asks the server for poster images, or posts a web link to a Umeng platform.
 */
package com.dalvolix.broker.estate.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.JsonObject
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.HomeAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.Article
import com.dalvolix.broker.estate.bean.NewHouseDetailsBean
import com.dalvolix.broker.estate.bean.StringListBean
import com.dalvolix.broker.estate.dialog.ShareDialog
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.estate.fragment.BaseFm
import com.dalvolix.broker.estate.fragment.HouseTypeFm
import com.dalvolix.broker.estate.fragment.ProjectDetailsFm
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.showPosterDialog
import com.dalvolix.broker.utils.JsonUtil
import kotlinx.android.synthetic.main.ui_project_details.*

class ProjectDetailsUI : BaseUI() {//新房详情
    // Set in onCreate from the Data extra; the cast throws if that extra is missing or of another
    // type, and both sharing paths read it later.
    lateinit var data: NewHouseDetailsBean.NewHouseData
    // Nullable because the ShareData extra may be absent; casting a missing extra to Article?
    // gives null.
    private var shareArticle: Article? = null
    // Created on the first tap of rightImage and kept, so later taps only show the same dialog
    // again.
    var shareDialog: ShareDialog? = null
    // List order is the page index used by tabClick: 0 for details, 1 for house types.
    private val fms = mutableListOf<BaseFm>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_project_details)

        // Starts with the details tab selected to match page 0, so one tab always looks active.
        btnDetails.isSelected = true
        data = intent.getSerializableExtra(AppConfig.Data) as NewHouseDetailsBean.NewHouseData
        shareArticle = intent.getSerializableExtra(AppConfig.ShareData) as Article?
        val fm = ProjectDetailsFm()
        fms.add(fm.setData(data))
        val fm1 = HouseTypeFm()
        fms.add(fm1.setData(data.houseTypes))
        viewPager.adapter = HomeAdapter(fragmentManager, fms)


        back.setMultipleClick {
            finish()
        }
        btnDetails.setMultipleClick {
            tabClick(btnDetails, 0)
        }
        btnHouseType.setMultipleClick {
            tabClick(btnHouseType, 1)
        }
        rightImage.setMultipleClick {
            if (shareDialog == null) {
                shareDialog = ShareDialog(this, true) {
                    val houseShare = data.houseShare
                    // Without a share payload, a toast is shown and nothing else happens for any
                    // share target.
                    if (houseShare == null) {
                        showToast("没有可分享内容")
                        return@ShareDialog
                    }
                    // Two MORE entries are told apart by icon: the share_image icon loads posters,
                    // and any other icon forwards the payload to the in-app contact list.
                    if (SHARE_MEDIA.MORE == it.media) {
                        if (it.icon != R.mipmap.share_image) {
                            val intent = Intent(this, ShareContactsListUI::class.java)
                            val article = Article()
                            article.title = houseShare.title
                            article.picture = houseShare.icon
                            article.abstract = houseShare.desc
                            article.url = houseShare.url
                            intent.putExtra(AppConfig.ShareData, article)
                            startActivity(intent)
                        } else {
                            loadSharePictures("20")
                        }
                    } else {
                        // All other platforms get a web-link share; a null title or description
                        // becomes an empty string.
                        val web = UMWeb(houseShare.url)
                        web.title = (houseShare.title ?: "")
                        val image1 = houseShare.icon
                        val url = String.format("https://images.example/%s?x-oss-process=style/%s", image1, "sy")
                        val image = UMImage(this, url)
                        web.setThumb(image)
                        web.description = (houseShare.desc ?: "")
                        // With a null callback, the outcome of the share is not reported to this
                        // screen.
                        ShareAction(this)
                            .setPlatform(it.media)
                            .withMedia(web)
                            .setCallback(null)
                            .share()
                    }
                }
            }
            shareDialog?.show()
        }
    }

    // Posts the house id and the given type to the share-picture API. Only a passed request with a
    // bean that passes httpCheck can show posters. An empty or null list shows a toast, and every
    // other outcome shows the failure message built from the json and the bean.
    fun loadSharePictures(type: String) {
        val jsonObject = JsonObject()
        // If newHouse or its id is null, Gson stores the id as JSON null.
        jsonObject.addProperty("id", data.newHouse?.id)
        jsonObject.addProperty("type", type)
        dialogJsonHttp(true, ApiUrl.loadSharePicture(), jsonObject) { pass, json ->
            val bean = JsonUtil.getBean(json, StringListBean::class.java)
            if (pass && bean != null && bean.httpCheck()) {
                if (bean.data.isNullOrEmpty()) {
                    showToast("没有可分享的图片")
                } else {
                    // The !! cannot throw here, because this branch is reached only when the list
                    // is non-empty.
                    showPosterDialog(bean.data!!, this)
                }
            } else {
                showToast(getFailureMsg(json, bean))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result on to the Umeng API, so a share started on a platform can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    // A tap on the tab that is already selected does nothing. Otherwise both tabs are cleared, the
    // tapped one is selected, and the pager moves. For example, tapping the house-type tab while
    // on details selects btnHouseType and shows page 1.
    private fun tabClick(view: View, index: Int) {
        if (view.isSelected) return
        btnDetails.isSelected = false
        btnHouseType.isSelected = false

        view.isSelected = true
        viewPager.currentItem = index
    }
}
