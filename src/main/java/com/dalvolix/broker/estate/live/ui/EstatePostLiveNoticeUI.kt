/*
 * Builds a form for announcing a live broadcast, with a single cover image (ivCheck), a
 * three-column grid of extra images, start and finish time fields and a remark box with a counter.
 * One GalleryManager listener serves both image areas and tells them apart by the view passed as
 * tag. Grid images edited in GalleryUI come back as EventImages over EventBus, so the register
 * call in onCreate and the unregister call in onDestroy must stay paired.
 */
package com.dalvolix.broker.estate.live.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.GalleryAddAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.GridDecoration
import com.dalvolix.broker.estate.bean.EventImages
import com.dalvolix.broker.estate.extends_.lengthLinkage
import com.dalvolix.broker.estate.factory.PickerFactory
import com.dalvolix.broker.estate.manager.GalleryManager
import com.dalvolix.broker.estate.ui.EstateFullActionbarUI
import com.dalvolix.broker.estate.ui.GalleryUI
import com.dalvolix.broker.utils.CommonUtil
import com.dalvolix.broker.utils.DisplayUtil
import com.dalvolix.broker.utils.GlideUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EstatePostLiveNoticeUI : EstateFullActionbarUI() {

    private lateinit var galleryManager: GalleryManager
    private lateinit var galleryAdapter: GalleryAddAdapter
    /**
     * Pickers for btnDate (timePicker) and btnFinishDate (timePicker1) are built on the first tap
     * and reused after that.
     */
    private var timePicker: TimePickerView? = null
    private var timePicker1: TimePickerView? = null
    /**
     * Carries this activity's hashCode as its tag, and onImageEvent checks that tag. Its images
     * are refreshed from the adapter before each GalleryUI launch.
     */
    private val imageEvent = EventImages(hashCode(), 3, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_live_post_notice)
        setNightStatus()
        titleHelper.showBack(true, 0)
        titleHelper.showTitle(true, "发起预告")
        galleryManager = GalleryManager(this)
        galleryManager.setGalleryResultListener(object : GalleryManager.GalleryResultListener {
            override fun toSystemGallery(tag: Any?): Boolean {
                // Non-View tags and the cover image take the interface's default behaviour. Any
                // other view opens GalleryUI with the grid's current images and returns false to
                // the manager.
                val view = tag as? View ?: return super.toSystemGallery(tag)
                return if (view == findViewById<ImageView>(R.id.ivCheck)) {
                    super.toSystemGallery(tag)
                } else {
                    // Gallery items open the in-app gallery instead of the system picker
                    imageEvent.images=galleryAdapter.datas
                    GalleryUI.start(this@EstatePostLiveNoticeUI, imageEvent)
                    false
                }
            }

            override fun photoResult(tag: Any?, path: String) {
                val view = tag as? View ?: return
                // The chosen path is kept on the view itself as its contentDescription.
                view.contentDescription = path
                if (view == findViewById<ImageView>(R.id.ivCheck)) {
                    GlideUtil.load(this@EstatePostLiveNoticeUI, path, view as ImageView)
                    // The add icon and upload text are hidden only on the first cover pick. tvUp
                    // copies ivAdd's visibility, which is GONE by then.
                    if (findViewById<ImageView>(R.id.ivAdd).visibility == View.VISIBLE) {
                        findViewById<ImageView>(R.id.ivAdd).visibility = View.GONE
                        findViewById<TextView>(R.id.tvUp).visibility =
                                findViewById<ImageView>(R.id.ivAdd).visibility
                    }
                } else {
                    // Any other view tag, such as the RecyclerView from the adapter callback,
                    // appends the path to the grid.
                    galleryAdapter.addNotify(path)
                }
            }
        })
        val dp16 = DisplayUtil.dp2px(this, 16f)
        findViewById<RecyclerView>(R.id.galleryRecycler).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.galleryRecycler)
                .addItemDecoration(GridDecoration(this).setDivider(dp16, dp16))
        galleryAdapter = GalleryAddAdapter(this, 3) {
            // Passing the RecyclerView as tag sends its picks to the else branches above.
            galleryManager.showMenuDialog(findViewById<RecyclerView>(R.id.galleryRecycler))
        }
        findViewById<RecyclerView>(R.id.galleryRecycler).adapter = galleryAdapter

        findViewById<ImageView>(R.id.ivCheck).setMultipleClick {
            galleryManager.showMenuDialog(it)
        }
        findViewById<TextView>(R.id.btnDate).setMultipleClick {
            showDatePicker()
        }
        findViewById<TextView>(R.id.btnFinishDate).setMultipleClick{
            showDatePicker1()
        }

        findViewById<EditText>(R.id.et2).lengthLinkage(findViewById(R.id.tvRemarkCount), "%s/200")

        EventBus.getDefault().register(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded unfiltered to galleryManager.
        galleryManager.onActivityResult(requestCode, resultCode, data)
    }


    private fun showDatePicker() {
        if (timePicker == null) {
            // Formats the date as yyyy-MM-dd HH:mm. A null or empty result writes an empty string,
            // and date!! throws if the picker gives null.
            timePicker = PickerFactory.getDatePickerLevel(this, OnTimeSelectListener { date, _ ->
                val days = CommonUtil.time(date!!, "yyyy-MM-dd HH:mm").let {
                    if (it.isNullOrEmpty()) "" else it
                }
                findViewById<TextView>(R.id.btnDate).text = days
            }, null, null)
        }
        timePicker?.show()
    }
    private fun showDatePicker1() {
        if (timePicker1 == null) {
            // Same as showDatePicker, but it writes to btnFinishDate through its own picker.
            timePicker1 = PickerFactory.getDatePickerLevel(this, OnTimeSelectListener { date, _ ->
                val days = CommonUtil.time(date!!, "yyyy-MM-dd HH:mm").let {
                    if (it.isNullOrEmpty()) "" else it
                }
                findViewById<TextView>(R.id.btnFinishDate).text = days
            }, null, null)
        }
        timePicker1?.show()
    }

    @Subscribe
    fun onImageEvent(event: EventImages) {
        // Events carrying another tag are ignored. A match stores the list for the next GalleryUI
        // launch and redraws the grid.
        if (event.tag == hashCode()) {
            imageEvent.images = event.images
            galleryAdapter.resetNotify(event.images)
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so EventBus stops delivering to this instance.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
