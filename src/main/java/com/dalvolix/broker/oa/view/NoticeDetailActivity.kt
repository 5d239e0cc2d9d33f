/*
 * Shows one notice's title, date, author, HTML body and a grid of attached pictures, all filled in
 * by NoticeDetailPresenter through the view-contract setters. The presenter is created by
 * createPresenter and drives which setters run and when. The HTML body is loaded into a WebView,
 * and images are scaled to the page width once loading finishes. The toolbar's right icon starts
 * hidden and shows only when the presenter calls setEditVisible(true). Tapping it opens an
 * edit/delete dialog whose buttons call back into the presenter.
 */
package com.dalvolix.broker.oa.view

import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.melvovel.utils.LayoutManagerHelper
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.PicAdapter
import com.dalvolix.broker.estate.dialog.OaEditDialog
import com.dalvolix.broker.oa.contract.INoticeDetailContract
import com.dalvolix.broker.oa.presenter.NoticeDetailPresenter
import kotlinx.android.synthetic.main.activity_notice_detail.*

/**
 * 通知列表页--详情
 */
class NoticeDetailActivity : BaseActivity<NoticeDetailPresenter>(), INoticeDetailContract.INoticeDetailView {


    // Holds the picture URLs from setRecyclerData and is attached to recyclerView in initView, so
    // it exists before any data arrives.
    private var picAdapter: PicAdapter=PicAdapter()

    // Built lazily on the first toolbar tap and then reused, so both listeners are attached only
    // once.
    private var editDialog:OaEditDialog?=null

    override fun getToolbarParam(): ToolbarParam {

        return ToolbarParam(
            R.color.colorPrimary,
            R.mipmap.ic_back_white,
            mContext.getText(R.string.text_notice_detail),
            "",
            R.mipmap.title_more_white,
            ""
        )
    }

    /**
     * 右侧的 图片和字符串 的点击事件
     */
    override fun onToolbarRightClick(view: View?) {
        // The first tap builds the dialog: edit asks the presenter to re-edit the notice, and
        // delete asks it to delete. Later taps only show the existing dialog again.
        if(editDialog==null){
           editDialog= OaEditDialog(this)
               .setEditOnClick(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        mPresenter.clickAgainEdit()
                    }
                })
               .setDeleteOnClick(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        mPresenter.executeDeleteNotice()
                    }
                })
        }
        editDialog!!.show()

    }


    // The right icon stays hidden until the presenter decides the user may edit. The grid's layout
    // manager and adapter are attached before super.initView runs.
    override fun initView() {

        mIvRight.visibility = View.GONE
        recyclerView.layoutManager =
            LayoutManagerHelper.getStaggeredGridVerticalLayoutManager(5)
        recyclerView.adapter = picAdapter
        super.initView()
    }

    override fun createPresenter(): NoticeDetailPresenter {
        return NoticeDetailPresenter(this)
    }

    override fun setNoticeTitle(title: String) {
        tvNoticeTitle.text = title

    }

    override fun setNoticeDate(date: String) {
        tvNoticeDate.text=date

    }

    override fun setNoticeAuthor(author: String) {
        tvNoticeAuthor.text=author

    }

    // Content is raw HTML and not a URL. The WebView settings and client below are applied first,
    // and loadDataWithBaseURL runs as the last step.
    override fun setNoticeContent(content: String) {

        Log.e("测试", "content=" + content)
        val settings = tvNoticeContent.getSettings()

        settings.setAllowFileAccess(true)
        settings.setAppCacheEnabled(true)
        settings.setDomStorageEnabled(true)
        settings.setSupportMultipleWindows(true)
        settings.setDisplayZoomControls(false)/*不显示webview缩放按钮*/
        settings.setSupportZoom(false)/* 不支持缩放*/
        settings.setBuiltInZoomControls(true)/*设置显示缩放按钮*/

        // 设置不要加大 WebView 的宽和高
        settings.setUseWideViewPort(false)
        // Together with wide view port off and overview mode on, this lays the HTML out to fit the
        // screen width instead of a desktop-width page.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        settings.setLoadWithOverviewMode(true)

        settings.setJavaScriptEnabled(true)  //设置webview支持Javascript代码;


        tvNoticeContent.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // When loading ends, imgReset runs unless the reported URL contains the image style
            // rule.
            override fun onPageFinished(view: WebView?, url: String) {
                super.onPageFinished(view, url)
                if (!url.contains("<style>img{max-width:100%;height:auto;margin:10px auto;display:block;}</style>")){
                    imgReset()
                }
            }
        })

        // MIXED_CONTENT_NEVER_ALLOW exists only from API 21, so older devices skip this setting.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        }

        //加载Html页面的一小段内容
        tvNoticeContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)

    }


    /**
     * 重置图片尺寸
     */
    private fun imgReset() {
        // Runs inline JavaScript in the loaded page. It caps every img at 100% of the width and
        // sets its height to auto to keep the aspect ratio, which needs JavaScript to be enabled
        // above.
        tvNoticeContent.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                " {"
                + "var img = objs[i]; " +
                "      img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()")
    }


    /**
     * 设置图片数据
     */
    override fun setRecyclerData(photoList: String) {
        // An empty string leaves the adapter's current data unchanged. Otherwise the
        // comma-separated paths become the list, and empty pieces are dropped, so "a.jpg,,b.jpg,"
        // yields [a.jpg, b.jpg].
        if (photoList.isNotEmpty()) {
            val picList = ArrayList<String>()
            val split = photoList.split(",")
            for (path in split) {
                if (path.isNotEmpty())
                    picList.add(path)
            }
            picAdapter.setNewData(picList)
        }

        // The listener is set on every call, even with no pictures. A tap sends the URL at that
        // position to the presenter.
        picAdapter.setOnItemClickListener { adapter, view, i ->
            val clickPicUrl = (adapter as PicAdapter).data[i]
            mPresenter.clickPicItem(clickPicUrl)
        }
    }

    override fun setEditVisible(isVisible: Boolean) {
        mIvRight.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_notice_detail
    }

    override fun isNeedToolbar(): Boolean {
        return true
    }

}
