/*
 * Shows a full-screen, swipeable preview of a project's media, taken from a PreviewList passed as
 * an Intent extra, together with a three-tab grid ("VR", "户型图", "样板间"). The pager's first page is
 * always a WebView that loads the first entry's value as a URL, and every later page is a zoomable
 * PhotoView loaded through GlideUtil. Each page change updates a "current/total" counter and maps
 * the shown entry's key to a tab through tabIndexForPage, while tapping a tab moves the pager to
 * the page with that tab's index. Long-pressing a photo fetches it again as a Bitmap and hands it
 * to saveBitmap, which writes it to the SD cache and asks the media scanner to index it.
 */
package com.dalvolix.broker.estate.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bm.library.PhotoView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.BaseRecyclerAdapter
import com.dalvolix.broker.adapter.RecyclerHolder
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.KeyValue
import com.dalvolix.broker.utils.FileUtils
import com.dalvolix.broker.utils.GlideUtil
import kotlinx.android.synthetic.main.project_unit_type_photo_tab.view.*
import kotlinx.android.synthetic.main.ui_project_photo_preview.*

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable

class ProjectPhotoPreviewUI : FullUI() {

    /**
     * Payload read from the Intent under previewList: entries whose key picks the tab and whose
     * value is a URL or image path, the page to open first, and the title text. It is Serializable
     * so it can travel through getSerializableExtra.
     */
    class PreviewList(val imagePaths: List<KeyValue>, val position: Int = 0, val name: String) : Serializable

    companion object {
        /**
         * Intent extra key under which a PreviewList must be put before starting this screen;
         * onCreate casts the extra straight to PreviewList.
         */
        val previewList = "previewList"
    }

    /**
     * Set in onCreate; the pager adapter, the page listener and tabIndexForPage all read it with
     * !!, so they can run only after it is assigned.
     */
    private var bean: PreviewList? = null

    /**
     * Created after the pager is configured, so it is still uninitialized when setting
     * viewPager.currentItem fires the first page selection.
     */
    private lateinit var tabAdapter: Adapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_project_photo_preview)
        initStatusBarHeight(titleLayout)

        btnBack.setMultipleClick { finish() }
        bean = intent.getSerializableExtra(previewList) as PreviewList
        if (null != bean) {
            // With zero or one entry there is nothing to count, so the counter is hidden.
            if(bean!!.imagePaths.size <=1 ){
                tvNum.visibility = View.GONE
            }
            // Starts at 1 because a start position of 0 fires no page selection; any other start
            // position rewrites it, e.g. position 2 of 5 shows 3/5.
            tvNum.text = String.format("%s/%s", 1, bean!!.imagePaths.size)
            tvTitle.text = bean!!.name
            // 15 dp converted to pixels as the gap between pages, e.g. 30 px at density 2.0.
            viewPager.pageMargin = (15 * resources.displayMetrics.density).toInt()
            viewPager.adapter = object : PagerAdapter() {
                override fun getCount(): Int {
                    return bean!!.imagePaths.size
                }

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val itemView: View
                    // Page 0 is built as the VR page whatever its key, so the VR link has to be
                    // the first entry to appear here.
                    if(position == 0) {
                        //VR
                        itemView = LayoutInflater.from(this@ProjectPhotoPreviewUI).inflate(R.layout.ui_web, null)
                        container.addView(itemView)
                        // An empty first value shows the "暂无VR" placeholder instead of the
                        // WebView.
                        if (bean!!.imagePaths.get(0) != null && bean!!.imagePaths.get(0).value!!.isNotEmpty()) {
                            itemView.findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
                            itemView.findViewById<View>(R.id.emptyLayout).visibility = View.GONE
                            // Enables file access, app cache, DOM storage, JavaScript, pinch zoom
                            // with the zoom buttons hidden, and wide-viewport overview layout so
                            // the page is zoomed out to the screen width.
                            itemView.findViewById<WebView>(R.id.webView).settings.allowFileAccess = true
                            itemView.findViewById<WebView>(R.id.webView).settings.setAppCacheEnabled(true)
                            itemView.findViewById<WebView>(R.id.webView).settings.domStorageEnabled = true
                            itemView.findViewById<WebView>(R.id.webView).settings.setSupportMultipleWindows(true)
                            itemView.findViewById<WebView>(R.id.webView).settings.setSupportZoom(true)
                            itemView.findViewById<WebView>(R.id.webView).settings.builtInZoomControls = true
                            itemView.findViewById<WebView>(R.id.webView).settings.displayZoomControls = false
                            itemView.findViewById<WebView>(R.id.webView).settings.useWideViewPort = true
                            itemView.findViewById<WebView>(R.id.webView).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                            itemView.findViewById<WebView>(R.id.webView).settings.loadWithOverviewMode = true
                            itemView.findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
                            itemView.findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
                                override fun shouldOverrideUrlLoading(view: WebView?, s: String?): Boolean {
                                    return super.shouldOverrideUrlLoading(view, s)
                                }

                                override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
                                    super.onPageStarted(view, s, bitmap)
                                }

                                // closeLoadingDialog is called once the page has finished loading.
                                override fun onPageFinished(view: WebView?, s: String?) {
                                    super.onPageFinished(view, s)
                                    closeLoadingDialog()
                                }
                            }
                            itemView.findViewById<WebView>(R.id.webView).loadUrl(bean!!.imagePaths.get(0).value)
                        } else {
                            itemView.findViewById<TextView>(R.id.tvHint).text = "暂无VR"
                            itemView.findViewById<View>(R.id.emptyLayout).visibility = View.VISIBLE
                            itemView.findViewById<WebView>(R.id.webView).visibility = View.GONE
                        }
                    } else {

                        // Pages after the first are pinch-zoomable images; enable() turns on
                        // PhotoView's gestures, and a single tap closes the screen.
                        itemView = PhotoView(this@ProjectPhotoPreviewUI)
                        itemView.enable()
                        itemView.setScaleType(ImageView.ScaleType.FIT_CENTER)
                        GlideUtil.load(this@ProjectPhotoPreviewUI, bean!!.imagePaths[position].value,
                                itemView)
                        container.addView(itemView)
                        itemView.setMultipleClick {
                            finish()
                        }
                        var bitmap: Bitmap? = null

                        // Receives the bitmap decoded for a long press and saves it at once, so
                        // each long press writes a new file.
                        var simpleTarget = object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                bitmap = resource
                                // 处理资源
                                saveBitmap(bitmap!!, System.currentTimeMillis().toString())
                            }

                        }


                        itemView
                                .setOnLongClickListener(object : View.OnLongClickListener {
                                    override fun onLongClick(v: View?): Boolean {
                                        Log.e("测试", "setOnLongClickListener")
                                        Glide.with(this@ProjectPhotoPreviewUI)
                                                .asBitmap()
                                                .load(bean!!.imagePaths[position].value)
                                                .into(simpleTarget)
                                        // Returning false marks the long press as unhandled, so
                                        // the view's click listener can still run when the finger
                                        // lifts.
                                        return false
                                    }

                                })
                    }

                    // The view itself is the page key, which isViewFromObject compares by identity
                    // and destroyItem removes from the container.
                    return itemView
                }

                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                    container.removeView(obj as View?)
                }

                override fun isViewFromObject(view: View, obj: Any): Boolean {
                    return view === obj
                }
            }
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(i: Int, v: Float, i1: Int) {

                }

                override fun onPageSelected(i: Int) {
                    // i is zero-based, so the first of four pages reads 1/4.
                    tvNum.text = String.format("%s/%s", i +1, viewPager.adapter?.count)

                    // Maps the entry's key to a tab, e.g. an entry keyed roomPicture highlights
                    // tab 2.
                    val selectPosition = tabIndexForPage(i)
                    // the first page selection can arrive before the tab adapter exists
                    if (::tabAdapter.isInitialized) {
                        tabAdapter.setSelect(selectPosition)
                    }

                }

                override fun onPageScrollStateChanged(i: Int) {

                }
            })
            // When the start position is not 0, this fires onPageSelected before tabAdapter
            // exists.
            viewPager.currentItem = bean!!.position
        }



        // Three columns hold the three tab labels in a single row.
        rv.layoutManager = GridLayoutManager(this@ProjectPhotoPreviewUI,3)
        // A tab tap moves the pager to the page whose index equals the tab index, so tab 2 opens
        // page 2 whatever that page's key; every when branch does the same as the line before it.
        tabAdapter = Adapter(this) {
            viewPager.currentItem = it
            when (it) {
                0 -> {
                    viewPager.currentItem = it
                }
                1 -> {
                    viewPager.currentItem = it
                }
                else ->{
                    viewPager.currentItem = it
                }
            }

        }
        rv.adapter = tabAdapter
        tabAdapter.resetNotify(mutableListOf("VR","户型图",  "样板间"))
        // Syncs the highlighted tab with the start page, since the earlier page selection could
        // not reach the adapter; the bounds check keeps tabIndexForPage from indexing past the
        // list.
        if (bean != null && viewPager.currentItem < bean!!.imagePaths.size) {
            tabAdapter.setSelect(tabIndexForPage(viewPager.currentItem))
        }
    }
    /**
     * 保存图片到sd卡
     */
    fun saveBitmap(bm: Bitmap, picName: String): Uri? {

        // The file name comes from the current time in milliseconds, and the bitmap is compressed
        // as PNG, where the quality argument has no effect.
        try {
            val path = FileUtils.getSdCacheFilePath(FileUtils.PHOTO,
                    System.currentTimeMillis().toString() + ".jpg")
            val f = File(path)
            //防止file所在的文件夹不存在
            if (!f.exists()) {
                // Creates missing parent folders first, since FileOutputStream throws
                // FileNotFoundException when the directory does not exist.
                f.parentFile.mkdirs()
                f.createNewFile()
            }
            // use closes the stream even when compress or flush throws.
            FileOutputStream(f).use { out ->
                bm.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
            // Tell the media scanner about the new file so that it is
            // immediately available to the user.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(f)
            intent.data = uri
            this.sendBroadcast(intent)
            Toast.makeText(this, "图片保存成功", Toast.LENGTH_SHORT).show()

            return uri
        } catch (e: FileNotFoundException) {
            // After either catch, control falls through to the failure toast and null is returned;
            // exceptions other than these two escape to the caller.
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show()
        return null

    }

    /**
     * Requires bean to be set and i to be a valid index. Keys picture and roomPicture map to tabs
     * 1 and 2; any other key, including the VR entry's, maps to tab 0.
     */
    private fun tabIndexForPage(i: Int): Int {
        return when (bean!!.imagePaths[i].key) {
            "picture" -> 1
            "roomPicture" -> 2
            else -> 0
        }
    }


    /**
     * Tab grid adapter: keeps one highlighted index and reports taps through click, which onCreate
     * wires to the pager.
     */
    inner class Adapter(mContext: Context, var click: (Int) -> Unit) :
            BaseRecyclerAdapter<String>(mContext) {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {

            return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.project_unit_type_photo_tab, parent, false))
        }

        /**
         * Index of the highlighted tab; starts at 0, the VR tab.
         */
        private var selectPosition = 0

        override fun onBindViewHolder(holder: RecyclerHolder, @SuppressLint("RecyclerView") position: Int) {
            super.onBindViewHolder(holder, position)
            val item = getItem(position)

            holder.itemView.tvTab.text = item
            // Only the row matching selectPosition is drawn selected.
            holder.itemView.tvTab.isSelected = selectPosition == position
            holder.itemView.setMultipleClick {
                // Stores the tapped index, redraws every row so the old highlight clears, then
                // calls click.
                selectPosition = position
                notifyDataSetChanged()
                click(position)
            }
        }

        /**
         * Called by the page listener to move the highlight without calling click, so the pager is
         * not moved again.
         */
        fun setSelect(position: Int) {
            selectPosition = position
            notifyDataSetChanged()
        }

    }

}
