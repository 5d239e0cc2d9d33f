/*
 * Shows a web page whose title and address come from intent extras, or an empty-state hint when no
 * URL is given. When there is a URL, it turns on JavaScript, DOM storage, file access, app cache
 * and pinch zoom without on-screen zoom buttons, and fits pages to the screen width. A loading
 * dialog covers each page from start to finish.
 */
package com.dalvolix.broker.estate.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dalvolix.broker.R
import com.dalvolix.broker.config.AppConfig
import kotlinx.android.synthetic.main.ui_web.*

class WebUI : ActionBarUI() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_web)

        showBack(true, 0)
        showTitle(true, intent.getStringExtra(AppConfig.Title))
        val url = intent.getStringExtra(AppConfig.Url)
        // Null and empty URLs both count as no content, and only the hint layout stays visible.
        if (url.isNullOrEmpty()) {
            tvHint.text = "暂无内容"
            emptyLayout.visibility = View.VISIBLE
            webView.visibility = View.GONE
        } else {
            webView.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE

            webView.settings.allowFileAccess = true
            webView.settings.setAppCacheEnabled(true)
            webView.settings.domStorageEnabled = true
            webView.settings.setSupportMultipleWindows(false)
            webView.settings.setSupportZoom(true)
            webView.settings.builtInZoomControls = true
            webView.settings.displayZoomControls = false
            // A wide viewport combined with overview mode lays pages out at their declared width
            // and zooms out to fit the screen.
            webView.settings.useWideViewPort = true
            webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webView.settings.loadWithOverviewMode = true
            webView.settings.javaScriptEnabled = true

            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // Logs each navigation and defers to the default handling, which returns
                    // false, so links keep loading inside this WebView.
                    Log.i("WebUI", "shouldOverrideUrlLoading:(${webView.hashCode()}, $url)")
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // The dialog opened here is closed in onPageFinished.
                    showLoadingDialog(true)
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    closeLoadingDialog()
                }
            }


            webView.loadUrl(url)
        }
    }

}
