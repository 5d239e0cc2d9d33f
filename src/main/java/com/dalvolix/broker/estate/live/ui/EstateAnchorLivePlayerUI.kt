/*
 * Drives the anchor's live player screen: it loads the layout, offsets the status bar area, and
 * wires buttons that close the screen, open a share dialog or a house dialog, and show or hide the
 * bottom settings and beauty panels. Both dialogs are created on the first tap, kept in fields and
 * reused on later taps. The settings and beauty panels are shown independently, and the viewBg
 * click hides both of them; tapping the video view goes through that same path.
 */
package com.dalvolix.broker.estate.live.ui

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.rtmp.TXLivePusher
import com.tencent.rtmp.ui.TXCloudVideoView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.live.dialog.LiveAnchorHouseDialog
import com.dalvolix.broker.estate.live.dialog.LiveShareDialog

/**
 * 直播播放界面
 */
class EstateAnchorLivePlayerUI : FullActionBarUI() {

    protected var tXLivePusher : TXLivePusher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_anchor_live_player)
        setDayStatus()

        initMarginStatusBarHeight(findViewById(R.id.statusBar))

        findViewById<ImageView>(R.id.btnCancel).setMultipleClick {
            finish()
        }

        findViewById<ImageView>(R.id.btnShare).setOnClickListener{
            // Built only on the first tap. For any type other than MORE, the callback shares a web
            // page with a title and description to the chosen platform.
            if (shareDialog == null) {
                shareDialog = LiveShareDialog(this) {
                    if (it.type == SHARE_MEDIA.MORE) {
                        it.icon
                    } else {
                        val web = UMWeb("http://www.baidu.com")
                        web.setTitle("标题");//标题
                        web.setDescription("描述");//描述
                        ShareAction(this)
                                .setPlatform(it.type) //传入平台
                                .withMedia(web)
                                .setCallback(null) //回调监听器
                                .share();
                    }
                }

            }
            // Non-null here, because the branch above assigns it whenever it was null.
            shareDialog!!.show()
        }

        findViewById<ImageView>(R.id.btnCheckGoods).setMultipleClick {
            if (liveAnchorHouseDialog == null) {
                liveAnchorHouseDialog = LiveAnchorHouseDialog(this@EstateAnchorLivePlayerUI)
            }
            liveAnchorHouseDialog!!.show()
        }

        findViewById<ImageView>(R.id.btnSetting).setMultipleClick {
            val bttomSettingLayout = findViewById<ConstraintLayout>(R.id.bttomSettingLayout)
            bttomSettingLayout.visibility = View.VISIBLE
        }
        // Opens the beauty panel without hiding the settings panel, so both can be visible at
        // once.
        findViewById<TextView>(R.id.btn1).setMultipleClick {
            val bttomSettingLayout = findViewById<ConstraintLayout>(R.id.bttomBeautyLayout)
            bttomSettingLayout.visibility = View.VISIBLE
        }
        findViewById<ImageView>(R.id.viewBg).setMultipleClick {
            val bttomSettingLayout = findViewById<ConstraintLayout>(R.id.bttomSettingLayout)
            bttomSettingLayout.visibility = View.GONE
            val bttombeautyLayout = findViewById<ConstraintLayout>(R.id.bttomBeautyLayout)
            bttombeautyLayout.visibility = View.GONE
        }
        // Forwards to viewBg's click handler, so a tap on the video also hides both panels.
        findViewById<TXCloudVideoView>(R.id.anchor_video_view).setMultipleClick {
            findViewById<ImageView>(R.id.viewBg).callOnClick()
        }
    }

    internal var shareDialog: LiveShareDialog? = null

    private var liveAnchorHouseDialog: LiveAnchorHouseDialog? = null
}
