/*
 * Fades an action bar in as the page scrolls. The scroll offset is summed in moveY and compared
 * with titleLayout's measured height to derive the alpha of the background, title and divider
 * line. The back button gets its own alpha and background width. On API 23 and up it also switches
 * the status bar style at half that height. scroll needs a laid-out titleLayout, because
 * measuredHeight is read on every call.
 */
package com.dalvolix.broker.estate.controller

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dalvolix.broker.R
import com.dalvolix.broker.estate.ui.ShadeActionBarUI
import com.dalvolix.broker.estate.view.ShadeView

class
ShadeTitleHelper(
    val titleLayout: ViewGroup,
    actionBar: View
) {

    val btnBack: ShadeView = actionBar.findViewById(R.id.btnBack)
    val tvTitle: TextView = actionBar.findViewById(R.id.tvTitle)
    val actionBarLine: View = actionBar.findViewById(R.id.actionBarLine)

    fun setTitle(title: String?) {
        tvTitle.text = title
    }

    fun showActionBarLine(show: Boolean) {
        actionBarLine.visibility = if (show) View.VISIBLE else View.GONE
    }

    // Running total of every dy passed to scroll, kept across calls; it is only reset when initDy
    // is given.
    private var moveY = 0.0
    fun scroll(dy: Int, statusBarConfig: ShadeActionBarUI?, initDy: Int? = null) {
        initDy?.let { moveY = it.toDouble() }
        moveY += dy

        // 状态栏改变字体，中间位置改变
        val middleY = titleLayout.measuredHeight

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && statusBarConfig != null) {
            if (moveY > middleY / 2) {
                statusBarConfig.setNightStatus()
            } else {
                statusBarConfig.setDayStatus()
            }
        }
        var contentAlpha = 0
        var btnAlpha = 255
        val maxBorder = 255

        // Past middleY this width stays the larger image side. Otherwise it moves toward
        // bgMaxWidth as contentAlpha rises, reaching it at moveY 0.
        var btnWith = Math.max(btnBack.defaultImageView.width, btnBack.defaultImageView.height)
        if (moveY < middleY) {
            // Worked case: middleY 200, moveY 50 gives contentAlpha (150/200*255)=191 and btnAlpha
            // (50/200*255)=63. With an image width of 40 and bgMaxWidth 100, the width is
            // 100-60*(1-191/255)≈84.
            contentAlpha = ((middleY - moveY) / middleY * maxBorder).toInt()
            btnAlpha = (moveY / middleY * maxBorder).toInt()
            if (btnWith > 0) {
                btnWith =
                    (btnBack.bgMaxWidth - (btnBack.bgMaxWidth - btnWith) * (1 - contentAlpha / maxBorder.toFloat())).toInt()
            } else {
                btnWith = btnBack.bgMaxWidth
            }
        }
        titleLayout.background.alpha = btnAlpha
        btnBack.setAlpha(btnAlpha, contentAlpha, btnWith, btnWith)
        actionBarLine.alpha = btnAlpha / maxBorder.toFloat()
        tvTitle.alpha = btnAlpha / maxBorder.toFloat()
    }
}
