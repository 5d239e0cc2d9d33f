/*
 * Builds the anchor workspace screen: once the layout is set and setDayStatus is called, it wires
 * four buttons. btnPlayer and btnStart both open EstatePostLiveUi, btnRecord opens
 * EstateLiveHistoryUI, and btnNoticePost opens EstatePostLiveNoticeUI.
 */
package com.dalvolix.broker.estate.live.ui

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.ui.FullUI

/**
 * 主播工作台
 */
class AnchorWorkspaceUI : FullUI() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before the findViewById calls below, or they would find none of
        // these views.
        setContentView(R.layout.ui_anchor_workspace)

        setDayStatus()

        findViewById<FrameLayout>(R.id.btnPlayer).setMultipleClick {
            openUI(EstatePostLiveUi::class.java)
        }
        findViewById<TextView>(R.id.btnStart).setMultipleClick {
            openUI(EstatePostLiveUi::class.java)
        }
        findViewById<TextView>(R.id.btnRecord).setMultipleClick {
            openUI(EstateLiveHistoryUI::class.java)
        }
        findViewById<TextView>(R.id.btnNoticePost).setMultipleClick {
            openUI(EstatePostLiveNoticeUI::class.java)
        }


    }
}
