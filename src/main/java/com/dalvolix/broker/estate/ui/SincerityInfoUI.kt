/*
 * Shows sincerity-deposit details under a night-style status bar, with the title row pushed down
 * by the status bar height. The back button closes the screen and the bottom button opens
 * SincerityPayUI. setMatchingColorText colors the label prefix of the project text with c_e40000.
 */
package com.dalvolix.broker.estate.ui

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.extends_.setMatchingColorText

class SincerityInfoUI : FullUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ui_sincerity_info)
        setNightStatus()
        findViewById<RelativeLayout>(R.id.titleLayout).initMarginStatusBarHeight()
        findViewById<ImageView>(R.id.back).setMultipleClick { this@SincerityInfoUI.finish() }
        val tvHouseName = findViewById<TextView>(R.id.tvHouseName)
        tvHouseName.setMatchingColorText("诚意金项目：佛奥湾电梯口旁我是标题我是标佛奥湾电梯口旁我是标题佛奥湾电梯口...",
            "诚意金项目",
            ContextCompat.getColor(this,R.color.c_e40000))
        // The intent carries no extras, so the pay screen gets no data from here.
        findViewById<TextView>(R.id.btn).setMultipleClick {
            val intent = Intent(this,SincerityPayUI::class.java)
            startActivity(intent)
        }
    }
}
