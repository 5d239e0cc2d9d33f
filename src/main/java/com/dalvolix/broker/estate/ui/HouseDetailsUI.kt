/*
 * Shows an old-house details screen as a view pager of fragments. The details fragment is added at
 * start, and addFollowFm later adds a follow-log fragment and a top-right action menu. The house
 * id comes from the launching intent and is passed to every request and to each screen the menu
 * opens. The collect button sends a toggle request and flips its selected state only after the
 * server confirms. Sharing goes through a cached dialog that opens an in-app contacts share, loads
 * poster images, or hands a web link to the Umeng share SDK.
 */
package com.dalvolix.broker.estate.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.melvovel.utils.RxBus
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
import com.dalvolix.broker.estate.showPosterDialog
import com.dalvolix.broker.estate.bean.Article
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.estate.bean.HouseDetailsBean
import com.dalvolix.broker.estate.bean.StringListBean
import com.dalvolix.broker.estate.dialog.PopDetails
import com.dalvolix.broker.estate.dialog.ShareDialog
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.fragment.BaseFm
import com.dalvolix.broker.estate.fragment.HouseDetailsFm
import com.dalvolix.broker.estate.fragment.HouseFollowLogFm
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.model.event.ECollectOldHouseSuccess
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.JsonUtil
import com.dalvolix.broker.utils.showToast
import kotlinx.android.synthetic.main.ui_house_details.*

class HouseDetailsUI : BaseUI() {
    // House id from the intent. When it is null, onCreate stops early and detailsFm is never set,
    // so later methods that use id!! or detailsFm would fail.
    var id: String? = null
    // Pager pages in tab order: index 0 is the details fragment, and index 1 is the follow log
    // once addFollowFm has run. tabClick indexes into this list.
    private val fms = ArrayList<BaseFm>()
    lateinit var detailsFm: HouseDetailsFm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_house_details)
        tabLayout.visibility = View.GONE
        rightImage.visibility = View.GONE
        id = intent.getStringExtra(AppConfig.Id)
        // Without an id nothing else is wired up, so the pager has no adapter and the back and
        // collect buttons have no handlers.
        if (id == null) {
            return
        }
        // The details tab starts selected, so tabClick ignores taps on it until the other tab has
        // been chosen.
        btnDetails.isSelected = true
        detailsFm = HouseDetailsFm().setId(id!!)
        fms.add(detailsFm)
        viewPager.adapter = HomeAdapter(fragmentManager, fms)

        back.setMultipleClick {
            finish()
        }
        btnCollect.setMultipleClick {
            setCollect()
        }
    }

    fun bindData(data: HouseDetailsBean.HouseDetails) {
        // The collect state arrives as an int flag, and only 1 counts as collected, so any other
        // value shows the button unselected.
        tvCollect.isSelected = data.isCollect == 1
    }

    // Turns the single-page screen into a two-tab one. It needs detailsFm.details already loaded,
    // because its status, edit flag and key number are read with !!.
    fun addFollowFm() {
        titleText.visibility = View.GONE
        tabLayout.visibility = View.VISIBLE
        rightImage.visibility = View.VISIBLE
        fms.add(HouseFollowLogFm().setData(id!!, detailsFm.details!!.status))
        // The adapter was built over the same fms list, so notifying it is enough to show the
        // added page.
        viewPager.adapter!!.notifyDataSetChanged()
        btnDetails.setMultipleClick {
            tabClick(it, 0)
        }
        btnFollow.setMultipleClick {
            tabClick(it, 1)
        }
        rightImage.setMultipleClick {
            // The edit and publish entries appear only when the loaded details allow editing.
            val list =
                if (detailsFm.details!!.isCanEdit) mutableListOf("编辑", "分享", "提交钥匙", "发布", "举报", "上传图片") else mutableListOf(
                    "分享",
                    "提交钥匙",
                    "举报",
                    "上传图片"
                )
            // The popup is built once, on the first tap. Later taps reuse it, so the menu list
            // chosen then stays fixed even if the details change.
            if (pop == null)
                pop = PopDetails(this, list) {
                    when (it) {
                        "编辑" -> {
                            val intent = Intent(this, HouseEditUI::class.java)
                            intent.putExtra(AppConfig.Data, detailsFm.details)
                            startActivity(intent)
                        }
                        "注销" -> {
                            val intent = Intent(this, HouseFollowEditUI::class.java)
                            intent.putExtra(AppConfig.Id, id)
                            intent.putExtra(AppConfig.Title, "注销")
                            intent.putExtra(AppConfig.Type, "9")
                            startActivity(intent)
                        }
                        "分享" -> {
                            showShareDialog()
                        }
                        "举报" -> {
                            val intent = Intent(this, ReportingUi::class.java)
                            intent.putExtra(AppConfig.Id, id)
                            startActivity(intent)
                        }
                        "上传图片" -> {
                            val intent = Intent(this, OldHouseUpPictureUI::class.java)
                            intent.putExtra(AppConfig.Id, id)
                            startActivity(intent)
                        }
                        "提交钥匙" -> {
                            val intent = Intent(this, PostKeyUi::class.java)
                            intent.putExtra(AppConfig.Id, id)
                            intent.putExtra("KeyNo", detailsFm.details!!.keyNo)
                            startActivity(intent)
                        }
                        "发布" -> {
                            val intent = Intent(this, PostHouseUi::class.java)
                            intent.putExtra(AppConfig.Id, id)
                            startActivity(intent)
                        }
                    }
                }
            // The negative offsets shift the popup 75dp left and 11dp up from its default
            // drop-down position under the icon.
            pop?.showAsDropDown(
                rightImage,
                -DisplayUtil.dp2px(this, 75f),
                -DisplayUtil.dp2px(this, 11f)
            )
        }
    }

    var pop: PopDetails? = null

    private fun setCollect() {
        val json = JsonObject().apply {
            addProperty("id", id)
            // Sends the opposite of the shown state: a selected button sends 0 and an unselected
            // one sends 1.
            addProperty("isCollect", if (tvCollect.isSelected) 0 else 1)
        }
        dialogJsonHttp(true, ApiUrl.SetCollect(), json, { success, result ->
            val bean = JsonUtil.getBean(result, BaseBean::class.java)
            // The transport flag, the parsed bean and the server's own check must all pass.
            // Otherwise the button keeps its state and a failure toast is shown.
            if (success && bean != null && bean.httpCheck()) {
                RxBus.get().post(ECollectOldHouseSuccess())
                this.showToast(bean.getMessage())
                tvCollect.isSelected = !tvCollect.isSelected
            } else
                showFailureToast(result, bean)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding the result lets the Umeng SDK finish share flows that return through another
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    private fun tabClick(
        view: View, index: Int
    ) {
        // Re-tapping the current tab does nothing, so onSelect is not called again for a page
        // already showing.
        if (view.isSelected) {
            return
        }
        btnDetails.isSelected = false
        btnFollow.isSelected = false
        view.isSelected = true
        viewPager.currentItem = index
        // Tells the newly shown fragment that it was selected, passing its own index.
        fms[index].onSelect(index, null)
    }

    internal fun showShareDialog() {
        // The dialog and the share data it uses are captured on the first call. If the details
        // were not loaded yet, share stays null and every later choice does nothing.
        if (shareDialog == null) {
            val share = detailsFm.details?.share
            shareDialog = ShareDialog(this, true) {
                share?.apply {
                    if (SHARE_MEDIA.MORE == it.media) {
                        // A "more" choice whose icon is not the picture icon opens the in-app
                        // contacts share with an Article built from the share data. The picture
                        // icon instead fetches poster images.
                        if (it.icon != R.mipmap.share_image) {
                            val intent = Intent(this@HouseDetailsUI, ShareContactsListUI::class.java)
                            val article = Article()
                            article.title = title
                            article.picture = icon
                            article.abstract = desc
                            article.url = url
                            intent.putExtra(AppConfig.ShareData, article)
                            startActivity(intent)
                        } else {
                            // The type "10" is sent as-is to the poster endpoint.
                            loadSharePictures("10")
                        }
                    } else {//跳转第三方分享页面
                        val web = UMWeb(this.url)
                        web.title = this.title//标题
                        // The thumbnail address is formed by inserting the share icon path and the
                        // style name into a fixed image-service template.
                        val property = String.format("https://assets.example/%s?x-oss-process=style/%s", this.icon, "sy")
                        web.setThumb(UMImage(this@HouseDetailsUI, property)) // 缩略图
                        web.description = this.desc//描述
                        ShareAction(this@HouseDetailsUI)
                            .setPlatform(it.media)
                            .withMedia(web)
                            .setCallback(null)
                            .share()
                    }
                }
            }
        }
        shareDialog?.show()
    }

    private var shareDialog: ShareDialog? = null

    private fun loadSharePictures(type: String) {
        val json = JsonObject().apply {
            addProperty("id", id)
            addProperty("type", type)
        }
        dialogJsonHttp(
            true, ApiUrl.loadSharePicture(), json, { success, result ->
                val bean = JsonUtil.getBean(result, StringListBean::class.java)
                // Uses the same success rule as collecting: the transport flag, the parsed bean
                // and the server check must all pass.
                if (success && bean != null && bean.httpCheck()) {
                    val data = bean.data
                    // A missing or empty image list shows a toast and returns without opening the
                    // poster dialog.
                    if (data.isNullOrEmpty()) {
                        showToast("没有可分享的图片")
                        return@dialogJsonHttp
                    }
                    showPosterDialog(bean.data!!, this)
                } else
                    showToast(getFailureMsg(result, bean))
            }
        )
    }

}
