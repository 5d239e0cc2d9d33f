/*
 * Shows the screen for starting a live broadcast: a cover image picked through GalleryManager, GPS
 * and agreement toggles, and buttons that open the house-check and anchor player screens. The
 * picked cover is loaded with Glide, and its path is kept on the view as its contentDescription.
 * Activity results are forwarded to galleryManager.
 */
package com.dalvolix.broker.estate.live.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.live.dialog.LiveCheckHouseHintDialog
import com.dalvolix.broker.estate.manager.GalleryManager
import com.dalvolix.broker.estate.ui.FullUI
import com.dalvolix.broker.utils.GlideUtil

class EstatePostLiveUi : FullUI() {

    private lateinit var galleryManager: GalleryManager
    /**
     * Created on the first btnPlayer tap and reused, so its two click handlers are attached only
     * once.
     */
    var liveCheckHouseHintDialog: LiveCheckHouseHintDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_post_live)
        setDayStatus()
        galleryManager = GalleryManager(this)
        galleryManager.setGalleryResultListener(object : GalleryManager.GalleryResultListener {
            override fun toSystemGallery(tag: Any?): Boolean {
                return super.toSystemGallery(tag)
            }

            override fun photoResult(tag: Any?, path: String) {
                // ivFront is the only view passed to showMenuDialog here, and tags that are not
                // ImageViews are dropped.
                val imageView = tag as? ImageView ?: return
                imageView.contentDescription = path
                GlideUtil.load(this@EstatePostLiveUi, path, imageView)
            }
        })
        findViewById<ImageView>(R.id.btnFinish).setMultipleClick {
            finish()
        }

        findViewById<ImageView>(R.id.btnGps).setOnClickListener {
            // The GPS and agreement buttons keep their on/off state in isSelected, which flips on
            // each tap.
            it.isSelected = !it.isSelected
        }
        findViewById<TextView>(R.id.btnAgreement).setOnClickListener {
            it.isSelected = !it.isSelected
        }
        findViewById<TextView>(R.id.btnCheckGoods).setMultipleClick {
            // The dialog's check-goods option below opens this same screen.
            openUI(EstateLiveCheckHouseUI::class.java)
        }

        // Uses plain setOnClickListener, unlike the buttons wired with setMultipleClick.
        findViewById<ImageView>(R.id.ivFront).setOnClickListener { v -> galleryManager.showMenuDialog(v) }

        findViewById<TextView>(R.id.btnPlayer).setMultipleClick {
            if (liveCheckHouseHintDialog == null) {
                liveCheckHouseHintDialog = LiveCheckHouseHintDialog(this)
                        .setLiveCheckGoodsClick(View.OnClickListener {
                            openUI(EstateLiveCheckHouseUI::class.java)
                        })
                        .setLivePlayerClick(View.OnClickListener {
                            openUI(EstateAnchorLivePlayerUI::class.java)
                        })
            }
            liveCheckHouseHintDialog?.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        galleryManager.onActivityResult(requestCode, resultCode, data)
    }
}
