/*
 * Image picker screen that lists the device's images from MediaStore, grouped by parent directory,
 * and lets the user check up to a maximum number of them before posting the chosen paths back
 * through EventBus. start passes an EventImages in the intent. onCreate seeds the selection and
 * limit from that event, sets up a three-column image grid and a folder list, and calls loadImage.
 * loadImage scans MediaStore on a background thread and fills both adapters on the UI thread. The
 * shared selects list is read and changed by the grid adapter through its listener and sent out in
 * rightClick. The folder panel slides in and out, and AnimListener restores button clickability
 * when each slide ends.
 */
package com.dalvolix.broker.estate.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.GalleryAdapter
import com.dalvolix.broker.adapter.GalleryFolderAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultGridDecoration
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.bean.EventImages
import com.dalvolix.broker.estate.bean.ImageFolder
import com.dalvolix.broker.estate.extends_.showToast
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.FileUtils
import com.zhy.autolayout.AutoRelativeLayout
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File
import java.util.concurrent.Future

class GalleryUI : ActionBarUI() {

    companion object {
        /**
         * event may be null; onCreate then uses a limit of 9, and rightClick posts nothing before
         * finishing.
         */
        fun start(context: Context, event: EventImages?) {
            Intent(context, GalleryUI::class.java).apply {
                putExtra(EVENT, event)
                context.startActivity(this)
            }
        }

        val EVENT = "EVENT"
    }

    private var animTranslateIn: Animation? = null
    private var animTranslateOut: Animation? = null
    lateinit var galleryAdapter: GalleryAdapter
    lateinit var foldersAdapter: GalleryFolderAdapter
    /**
     * Paths currently checked, in the order they were added; the grid adapter reads and changes it
     * only through the listener below.
     */
    val selects = mutableListOf<String>()
    /**
     * Handle to the background scan started by loadImage, kept so onDestroy can cancel it.
     */
    private var loadAsync: Future<Unit>? = null
    private var event: EventImages? = null
    /**
     * Cap on selects.size; taken from event.max, or 9 when the event or its max is null.
     */
    private var maxSize = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_gallery)
        showBack(true, 0)
        showTitle(true, "图库")
        // The cast is to a nullable type, so a missing extra gives null rather than an exception.
        event = intent.getSerializableExtra(EVENT) as EventImages?
        event?.images?.let {
            // Preselected images count toward maxSize from the start.
            selects.addAll(it)
        }
        maxSize = event?.max ?: 9

        // Both stay hidden until needed: bottomLayout appears only after loading finds at least
        // one folder, and filterLayout appears when the folder button opens the panel.
        findViewById<AutoRelativeLayout>(R.id.bottomLayout).visibility = View.GONE
        findViewById<AutoRelativeLayout>(R.id.filterLayout).visibility = View.GONE

        initAnim()
        findViewById<RecyclerView>(R.id.galleryRecycler).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.galleryRecycler).addItemDecoration(DefaultGridDecoration(this)
                .setDivider(DisplayUtil.dp2px(this, 2.5f), DisplayUtil.dp2px(this, 2.5f)))
        galleryAdapter = GalleryAdapter(this, object : GalleryAdapter.OnChooseChangeListener {
            override fun add(path: String) {
                // With maxSize 9 and nine paths already chosen, the path is not added, the toast
                // appears and the count still reads 9.
                if (selects.size < maxSize)
                    selects.add(path)
                else showToast(this@GalleryUI, String.format("最多可选择%s张图片", maxSize))
                findViewById<TextView>(R.id.tvCount).text = String.format("已选择%s张", selects.size)
            }

            override fun remove(path: String) {
                selects.remove(path)
                findViewById<TextView>(R.id.tvCount).text = String.format("已选择%s张", selects.size)
            }

            // The adapter calls this to decide whether a cell is drawn as checked.
            override fun containsKey(path: String): Boolean {
                return selects.contains(path)
            }
        })
        findViewById<RecyclerView>(R.id.galleryRecycler).adapter = galleryAdapter
        (findViewById<RecyclerView>(R.id.galleryRecycler).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        findViewById<RecyclerView>(R.id.folderRecycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.folderRecycler).addItemDecoration(DefaultItemDecoration(this))
        // Picking a folder swaps the grid to that folder's paths, then closes the panel through
        // the same path as the close button.
        foldersAdapter = GalleryFolderAdapter(this) {
            galleryAdapter.resetNotify(it.picturesPaths)
            foldersBtnClick(findViewById(R.id.btnCloseFolders))
        }
        findViewById<RecyclerView>(R.id.folderRecycler).adapter = foldersAdapter

        loadImage()

        findViewById<View>(R.id.btnCloseFolders).setMultipleClick(this::foldersBtnClick)
        findViewById<TextView>(R.id.btnFolder).setMultipleClick(this::foldersBtnClick)
    }

    /**
     * Both buttons are disabled for the length of the slide so a second tap can't start an
     * overlapping animation. AnimListener re-enables them: after a slide-in both come back, after
     * a slide-out only btnFolder does.
     */
    private fun foldersBtnClick(view: View) {
        findViewById<TextView>(R.id.btnFolder).isClickable = false
        findViewById<View>(R.id.btnCloseFolders).isClickable = false
        if (view == findViewById<View>(R.id.btnCloseFolders)) {
            findViewById<RecyclerView>(R.id.folderRecycler).startAnimation(animTranslateOut)
        } else if (view == findViewById<TextView>(R.id.btnFolder)) {
            // The folder button toggles the panel. A visible panel slides out; a hidden one is
            // made visible first so its slide-in can be seen.
            if (findViewById<AutoRelativeLayout>(R.id.filterLayout).visibility == View.VISIBLE) {
                findViewById<RecyclerView>(R.id.folderRecycler).startAnimation(animTranslateOut)
            } else {
                findViewById<AutoRelativeLayout>(R.id.filterLayout).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.folderRecycler).startAnimation(animTranslateIn)
            }
        }
    }

    // Slide the folder list in from / out to the bottom of its parent
    private fun initAnim() {
        // The slide-in moves from one full parent height below to its resting place and keeps that
        // end position with fillAfter. The slide-out goes the other way without fillAfter, because
        // onAnimationEnd hides the panel instead.
        animTranslateIn = TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f)
        animTranslateIn?.duration = 300
        animTranslateIn?.fillAfter = true
        animTranslateIn?.setAnimationListener(AnimListener(animTranslateIn))
        animTranslateOut = TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f)
        animTranslateOut?.duration = 300
        animTranslateOut?.setAnimationListener(AnimListener(animTranslateOut))
    }

    override fun rightClick(v: View) {
        event?.let {
            // The event's images are replaced by the selects list itself, and the same event
            // object is posted back.
            it.images = selects
            EventBus.getDefault().post(it)
        }
        finish()
    }

    override fun onDestroy() {
        // Cancelling with interruption stops the scan from running on after the screen is gone.
        loadAsync?.let {
            it.cancel(true)
            loadAsync = null
        }
        super.onDestroy()
    }

    private fun loadImage() {
        findViewById<TextView>(R.id.tvHint).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvHint).text = "正在加载..."
        loadAsync = doAsync {
            // Folders keyed by parent directory path; newGalleryInfo collects the larger images
            // from every directory.
            val galleryInfos = mutableMapOf<String, ImageFolder>()
            val folders = mutableListOf<ImageFolder>()
            val newGalleryInfo = ImageFolder()

            // Rows come newest-modified first, so every folder list, including the recent one, is
            // ordered newest first.
            val cursor = MediaStore.Images.Media.query(contentResolver
                    , MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    , null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc")
            try {
            while (cursor.moveToNext()) {
                val dir = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                val file = File(dir)
                // The first image from an unseen directory creates that folder with sort equal to
                // the current map size; for example, the third distinct directory gets sort 2.
                if (galleryInfos[file.parent] == null) {
                    val galleryInfo = ImageFolder().apply {
                        sort = galleryInfos.size
                        name = file.parentFile.name
                        picturesPaths.add(dir)
                    }
                    galleryInfos.put(file.parent, galleryInfo)
                } else {
                    galleryInfos[file.parent]?.picturesPaths?.add(dir)
                }
                // Images larger than 10 KB also go into the "recently added" folder
                if (FileUtils.getFileOrDirSize(file) > 10 * 1024)
                    newGalleryInfo.picturesPaths.add(dir)
            }
            } finally {
                cursor.close()
            }
            galleryInfos.forEach { folders.add(it.value) }
            // Ascending sort puts directories in the order they first appeared, so the directory
            // holding the most recently modified image comes first.
            folders.sortWith(Comparator { a: ImageFolder, b: ImageFolder ->
                if (a.sort > b.sort) 1 else -1
            })
            // The recent folder is added only when it has paths, and at index 0, so it becomes the
            // grid's default content.
            if (newGalleryInfo.picturesPaths.size > 0) {
                newGalleryInfo.name = "最近添加"
                folders.add(0, newGalleryInfo)
            }
            uiThread {
                // folders is empty only when the cursor returned no rows; the hint then stays
                // visible with the not-found text.
                if (folders.size <= 0) {
                    findViewById<TextView>(R.id.tvHint).text = "没有搜索到图片!!"
                } else {
                    findViewById<TextView>(R.id.tvHint).visibility = View.GONE
                    findViewById<AutoRelativeLayout>(R.id.bottomLayout).visibility = View.VISIBLE
                    galleryAdapter.resetNotify(folders[0].picturesPaths)
                    findViewById<TextView>(R.id.tvCount).text = String.format("已选择%s张", selects.size)
                    foldersAdapter.resetNotify(folders)
                }
                // The confirm text is shown whether or not any images were found.
                showRightText(true, "确定")
            }
        }
    }

    /**
     * Each listener remembers its own animation, so onAnimationEnd can tell a slide-out from a
     * slide-in.
     */
    private inner class AnimListener(val animation: Animation?) : Animation.AnimationListener {
        override fun onAnimationRepeat(p0: Animation?) {

        }

        override fun onAnimationEnd(p0: Animation?) {
            findViewById<TextView>(R.id.btnFolder).isClickable = true
            // After a slide-out, btnCloseFolders stays unclickable while the panel is hidden.
            if (animation == animTranslateOut) {
                findViewById<AutoRelativeLayout>(R.id.filterLayout).visibility = View.GONE
            } else {
                findViewById<View>(R.id.btnCloseFolders).isClickable = true
            }
        }

        override fun onAnimationStart(p0: Animation?) {

        }

    }

}
