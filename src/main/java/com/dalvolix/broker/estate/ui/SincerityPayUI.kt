/*
 * Shows the sincerity-deposit pay layout with the same night status bar and status-bar-offset
 * title row as SincerityInfoUI. Its only action is the back button, which finishes the activity.
 */
package com.dalvolix.broker.estate.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick

class SincerityPayUI : FullUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_sincerity_pay)
        setNightStatus()
        findViewById<RelativeLayout>(R.id.titleLayout).initMarginStatusBarHeight()
        findViewById<ImageView>(R.id.back).setMultipleClick { this@SincerityPayUI.finish() }
    }
}
