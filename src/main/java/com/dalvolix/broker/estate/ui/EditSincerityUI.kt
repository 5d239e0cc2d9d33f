/*
 * Shows a full-screen form with night-style status bar handling. The back icon closes the screen,
 * and the post button opens CheckPersonUI without passing any data.
 */
package com.dalvolix.broker.estate.ui

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick

class EditSincerityUI:FullUI() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ui_edit_sincerity)

        setNightStatus()

        val titleLayout = findViewById<RelativeLayout>(R.id.titleLayout)
        // Adds top margin equal to the status bar height so the title bar is not drawn under it.
        initMarginStatusBarHeight(titleLayout)

        findViewById<ImageView>(R.id.back).setMultipleClick{
            finish()
        }
        findViewById<TextView>(R.id.btnPost).setMultipleClick{
            val intent = Intent(this, CheckPersonUI::class.java)
            startActivity(intent)
        }

    }
}
