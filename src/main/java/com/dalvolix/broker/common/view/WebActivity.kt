/*
 * Loads a URL from a DWeb extra into a WebView, showing page progress in a bar and the page title
 * in the toolbar. initWebSetting must run before loadUrl so that JavaScript, storage and both
 * clients are in place for the first page. Links tapped in the page stay in this WebView, except
 * tel: links, which go to the system, and the back key walks the page history before closing. A
 * tap on the toolbar's right button goes to WebPresenter, which can call back showShareDialog and
 * then toPublishFriendsCircleUI when the share-to-contact-circle item is picked.
 */
package com.dalvolix.broker.common.view

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.melvovel.mvp.activity.BaseActivity
import com.melvovel.mvp.entity.ToolbarParam
import com.dalvolix.broker.R
import com.dalvolix.broker.common.contract.IWebContract
import com.dalvolix.broker.common.presenter.WebPresenter
import com.dalvolix.broker.model.extra.DShareInfo
import com.dalvolix.broker.model.extra.DWeb
import com.dalvolix.broker.oa.ui.PublishFriendsCircleUI

import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseActivity<WebPresenter>(), IWebContract.IWebView {

    override fun createPresenter() = WebPresenter(this)

    override fun getToolbarParam(): ToolbarParam {
        return ToolbarParam(R.color.actionBarBlueColor, R.mipmap.title_back_white, "", "", 0, "详情")
    }

    override fun initView() {
        super.initView()
        initWebSetting()
        // Hard cast: the extras must be a DWeb, or this line throws.
        val web = getActivityExtras() as DWeb
        setToolbarTitle(web.title)
        webView.loadUrl(web.url)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebSetting() {
        webView.settings?.apply {
            setJavaScriptEnabled(true) //设置是否支持JavaScript
            setDomStorageEnabled(true) //设置是否开启DOM存储API
            setDatabaseEnabled(true)//设置是否启用数据库
            setLoadsImagesAutomatically(true)//设置是否自动加载图片
            setCacheMode(WebSettings.LOAD_DEFAULT)//设置缓存模式
            setAppCacheEnabled(true)//设置是否启用应用程序缓存API
            setAppCachePath(cacheDir.absolutePath)//设置适用于应用程序缓存API的路径
            setSupportZoom(false)//设置是否支持缩放
            setAllowFileAccess(true)//设置是否支持文件访问
            setAllowFileAccessFromFileURLs(false)//设置是否允许通过file url加载的js代码读取其他的本地文件
            setAllowUniversalAccessFromFileURLs(false)//设置是否允许通过file url加载的js代码访问任意来源的内容
            // The two client fields are set at construction, before initView runs, so they are not
            // null here.
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            progressBar.progress = newProgress
        }
    }

    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
            // Every URL is handled here and true is returned, so the WebView never loads it on its
            // own; for example "tel:123" opens the dialler via ACTION_VIEW, and any other URL is
            // loaded into this same WebView.
            return if (url.startsWith("tel:")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
                true
            } else {
                webView.loadUrl(url)
                true
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar.visibility = View.VISIBLE
        }

        // Hides the bar without calling super; the error callbacks below also hide it, so a failed
        // load does not leave the bar showing.
        override fun onPageFinished(view: WebView?, url: String?) {
            progressBar.visibility = View.GONE
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            progressBar.visibility = View.GONE

        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            progressBar.visibility = View.GONE
        }
    }

    override fun onToolbarRightClick(view: View?) {
        super.onToolbarRightClick(view)
        mPresenter.clickRightBtn()
    }

    override fun showShareDialog(shareInfo: DShareInfo) {
        val dialog = WebShareDialog()
        dialog.arguments = Bundle().apply {
            putParcelable("extra", shareInfo)
        }
        dialog.setOnItemClickListener(object : WebShareDialog.OnItemClickListener {
            override fun onShareToContactCircleClick() {
                mPresenter.clickShareToContactCircle()
            }
        })
        dialog.show(supportFragmentManager, "share")
    }

    override fun toPublishFriendsCircleUI(shareInfo: DShareInfo) {
        PublishFriendsCircleUI.startUI(this, shareInfo.id, shareInfo.cover, shareInfo.content, shareInfo.title, shareInfo.link)
    }

    // Steps back through pages visited in the WebView first, and closes the activity only when no
    // history is left.
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun getLayoutResId() = R.layout.activity_web

    override fun isNeedToolbar() = true
}
