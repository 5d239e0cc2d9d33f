/*
 * Loads one new-house project by the id taken from the launching Intent, fills the page with it
 * and sends each button to another screen built from the loaded data. onCreate reads the id, wires
 * every click listener and calls loadData(false). loadData posts the id, stores the parsed result
 * in data and calls bindViewData to fill the views. Several listeners dereference data with !!, so
 * they expect a load to have succeeded first. Sharing goes through one lazily built ShareDialog,
 * which either requests poster pictures, opens a contact list with an Article, or sends a web link
 * through the share SDK.
 */
package com.dalvolix.broker.estate.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.google.gson.JsonObject
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.AppConfig
import com.dalvolix.broker.estate.bean.Article
import com.dalvolix.broker.estate.bean.NewHouseDetailsBean
import com.dalvolix.broker.estate.bean.StringListBean
import com.dalvolix.broker.estate.dialog.ShareDialog
import com.dalvolix.broker.estate.extends_.getFailureMsg
import com.dalvolix.broker.estate.extends_.showFailureToast
import com.dalvolix.broker.estate.http.ApiUrl
import com.dalvolix.broker.estate.showPosterDialog
import com.dalvolix.broker.utils.GlideUtil
import com.dalvolix.broker.utils.JsonUtil
import com.dalvolix.broker.utils.showToast
import kotlinx.android.synthetic.main.ui_project_preview.*

/**
 * 项目预览
 */
class ProjectPreviewUI : ActionBarUI() {

    // 项目ID
    private lateinit var id:String
    // 详情数据
    private var data:NewHouseDetailsBean.NewHouseData?=null
    // Created on the first share click that finds houseShare present, then kept and reshown for
    // the life of the activity.
    private var shareDialog:ShareDialog?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_project_preview)
        // Stays hidden until the first non-pull load succeeds; only that branch of loadData makes
        // it visible.
        contentView.visibility = View.GONE
        showBack(true, 0)
        showTitle(true , "项目详情")
        id = intent.getStringExtra(AppConfig.Id)
        // With an empty id, no listener is wired and nothing is loaded, so the page stays on its
        // hidden content.
        if(id.isEmpty()) return
        refreshLayout.setColorSchemeResources(R.color.actionBarColor)
        // A pull reloads with isPull true, which skips the loading dialog and reports the outcome
        // to refreshLayout instead.
        refreshLayout.setOnRefreshListener {
            loadData(true)
        }
        // 项目详情
        btnProject.setMultipleClick {
            val it = Intent(this , ProjectDetailsUI::class.java)
            it.putExtra(AppConfig.Data , data)
            // The article for key "4" is attached only when it exists; the details screen always
            // gets the whole data object.
            val article = data!!.getArticle("4")
            if(article != null) it.putExtra(AppConfig.ShareData , article)
            startActivity(it)
        }
        // 最新动态详情
        btnNews.setMultipleClick {
            val data = data!!
            // When no article exists for key "5", the click does nothing.
            val article = data.getArticle("5") ?: return@setMultipleClick
            val it = Intent(this , WebUI::class.java)
            it.putExtra(AppConfig.Title , article.title)
            it.putExtra(AppConfig.Url , article.url)
            startActivity(it)
        }
        // 查看新闻列表
        tvNews.setMultipleClick {
            val it = Intent(this, NewsListUI::class.java)
            it.putExtra(AppConfig.Id , id)
            startActivity(it)
        }
        // 楼盘卖点 楼盘特色
        btnEstateFeature.setMultipleClick {
            val data = data!!
            val article = data.getArticle("1")
            val it = Intent(this , WebUI::class.java)
            // With no article, WebUI gets only the fallback title and no URL; the notice and skill
            // buttons below follow the same pattern.
            if(article != null){
                it.putExtra(AppConfig.Title , article.title)
                it.putExtra(AppConfig.Url , article.url)
            }else it.putExtra(AppConfig.Title ,"楼盘卖点")
            startActivity(it)
        }
        // 拓客技巧
        btnSkill.setMultipleClick {
            val data = data!!
            val article = data.getArticle("3")
            val it = Intent(this , WebUI::class.java)
            if(article != null){
                it.putExtra(AppConfig.Title , article.title)
                it.putExtra(AppConfig.Url , article.url)
            }else it.putExtra(AppConfig.Title ,"拓客技巧")
            startActivity(it)
        }
        // 查看分销须知
        btnNotice.setMultipleClick {
            val data = data!!
            val article = data.getArticle("2")
            val it = Intent(this , WebUI::class.java)
            if(article != null){
                it.putExtra(AppConfig.Title , article.title)
                it.putExtra(AppConfig.Url , article.url)
            }else it.putExtra(AppConfig.Title ,"分销须知")
            startActivity(it)
        }
        // 联系楼盘
        btnAdvisory.setMultipleClick {
            // Nothing happens if data, newHouse or the consultation number is missing. ACTION_DIAL
            // only opens the dialer with the number filled in.
            val data = data?.newHouse?.consultation ?:return@setMultipleClick
            val it = Intent(Intent.ACTION_DIAL)
            it.data = Uri.parse("tel:"+ data)
            startActivity(it)
        }
        btnReported.setMultipleClick {
            val it = Intent(this , ReportedUI::class.java)
            startActivity(it)
        }
        btnClients.setMultipleClick {
            val it = Intent(this , ClientsListUI::class.java)
            // Uses safe calls, so the extra is null when no data has loaded yet.
            it.putExtra(AppConfig.Id , data?.newHouse?.id)
            startActivity(it)
        }
        btnShare.setMultipleClick {
            val data = data!!
            // Returns before the dialog is built when there is nothing to share.
            data.houseShare?:return@setMultipleClick
            // The dialog is built on the first click only and reused afterwards, so its callback
            // reads the current houseShare each time it is used.
            if(shareDialog == null)
                shareDialog = ShareDialog(this , true) {
                    // The qualified name reaches the field, not the click lambda's local data,
                    // which would be the snapshot from the first click.
                    val houseShare = this@ProjectPreviewUI.data?.houseShare ?: return@ShareDialog
                    if(SHARE_MEDIA.MORE == it.media){
                        // The MORE entry with the share_image icon fetches posters with type "20".
                        // Any other MORE entry copies houseShare into an Article for
                        // ShareContactsListUI.
                        if(it.icon == R.mipmap.share_image ) return@ShareDialog loadSharePictures("20")
                        val intent = Intent(this , ShareContactsListUI::class.java)
                        val article = Article()
                        article.title = houseShare.title
                        article.picture = houseShare.icon
                        article.abstract = houseShare.desc
                        article.url = houseShare.url
                        intent.putExtra(AppConfig.ShareData , article)
                        startActivity(intent)
                        return@ShareDialog
                    }
                    val web = UMWeb(houseShare.url)
                    web.title = houseShare.title ?:""//标题
                    // The thumbnail comes from placing the icon path into a fixed image-processing
                    // URL template.
                    web.setThumb(UMImage(this,String.format("https://oss-bucket.example/%s?x-oss-process=style/%s" ,houseShare.icon,"sy"))) //缩略图
                    web.description = houseShare.desc//描述
                    // With a null callback, no share result comes back to this screen.
                    ShareAction(this).setPlatform(it.media).withMedia(web).setCallback(null).share()
                }
            shareDialog?.show()
        }
        loadData(false)
    }

    // Posts the project id and picture type behind a loading dialog. A checked success with a
    // non-empty list opens the poster dialog, an empty list shows a toast, and any failure shows
    // the text from getFailureMsg.
    internal fun loadSharePictures(type: String){
        val params = JsonObject()
        params.addProperty("id" , id)
        params.addProperty("type" , type)
        dialogJsonHttp(true , ApiUrl.loadSharePicture() ,params){ isSuccess:Boolean, result:String ->
            val baseBean = JsonUtil.getBean(result, StringListBean::class.java)
            if(isSuccess && baseBean != null && baseBean.httpCheck()){
                if (baseBean.data.isNullOrEmpty()) showToast("没有可分享的图片") else showPosterDialog(baseBean.data!! , this)
            }else showToast(getFailureMsg(result , baseBean))
        }
    }


    // 加载数据
    private fun loadData(isPull: Boolean){
        val params = JsonObject()
        params.addProperty("id" , id)
        // Shared by both request paths. Success needs the transport flag, a parsed bean, a passing
        // httpCheck and non-null data; anything else counts as failure.
        val callback: (Boolean, String) -> Unit = { isSuccess, result ->
            val baseBean = JsonUtil.getBean(result, NewHouseDetailsBean::class.java)
            if(isSuccess && baseBean != null && baseBean.httpCheck() && baseBean.data != null){
                // For example, the first load succeeding reveals the content, while a successful
                // pull only ends the refresh with success and leaves visibility as it is.
                if(isPull) refreshLayout.setRefreshResult(true) else contentView.visibility = View.VISIBLE
                data = baseBean.data
                bindViewData()
            }else{
                // On failure, data and the views keep their previous values.
                if(isPull) refreshLayout.setRefreshResult(false)
                showFailureToast(result , baseBean)
            }
        }
        // A pull calls jsonHttp with no dialog, while the first load uses dialogJsonHttp with its
        // flag set to true.
        if (isPull) {
            jsonHttp(ApiUrl.NewHouseInfo(), params, callback)
        } else {
            dialogJsonHttp(true, ApiUrl.NewHouseInfo(), params, callback)
        }
    }

    // 绑定页面数据
    private fun bindViewData(){
        val newHouse = data!!.newHouse
        // A missing newHouse leaves every view as it was.
        if( newHouse == null) return
        // Only an isCanReportUser value of 1 shows and enables the clients button, and viewClients
        // copies its visibility.
        btnClients.isEnabled = newHouse.isCanReportUser == 1
        btnClients.visibility = if (newHouse.isCanReportUser == 1 )View.VISIBLE else View.GONE
        viewClients.visibility = btnClients.visibility
        GlideUtil.loadOss(this , newHouse.picture , ivIcon)
        tvName.text = newHouse.title
        tvPrice.text = newHouse.unitPrice
        // Two ideographic spaces (U+3000) indent the address.
        tvAddress.text = "\u3000\u3000"+newHouse.address
        tvJoin.text = String.format("参与经纪人:${newHouse.brokerNum}\u3000意向客户：${newHouse.reportNum}")
        tvDiscounts.text = newHouse.exclusiveOffers
        tvGroup.text = newHouse.groupPurchaseDiscount
        tvBrokerage.text = newHouse.commissionStandard
        tvTakePrice.text = newHouse.lookRewardAmount
        tvFinishAward.text = newHouse.dealRewardAmount
        tvContractual.text = String.format("合约期限：%s至%s" , newHouse.cooperationStartDate , newHouse.cooperationEndDate)
        // dynamicNum is compared as the text "0", which hides the news block. A value such as "3"
        // shows the block and the count in the tvNews title.
        if(newHouse.dynamicNum == "0" ){
            newsLayout.visibility = View.GONE
        }else{
            newsLayout.visibility = View.VISIBLE
            tvNews.text = String.format("最新动态(${newHouse.dynamicNum})")
            val data = data!!
            // With no key "5" article, the count still updates but the news picture, title and
            // description keep their earlier contents.
            val article = data.getArticle("5") ?: return
            GlideUtil.loadOss(this , article.picture , ivNewIcon)
            tvNewTitle.text = article.title
            tvDescription.text = article.abstract
        }
    }
}
