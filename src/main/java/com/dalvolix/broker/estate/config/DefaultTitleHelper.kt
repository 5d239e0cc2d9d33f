/*
 * Drives a shared title bar by finding the back button, title, right image, right text and divider
 * inside actionBar, routing their clicks to one TitleClickListener, and toggling their visibility
 * and colours. Construction wires a single click listener onto the four clickable views and then
 * hides everything, so callers must call the show methods afterwards for any element to appear. A
 * view missing from the layout stays null, and the methods touching it return without effect.
 */
package com.dalvolix.broker.estate.config

import android.graphics.Color
import android.support.annotation.DrawableRes
import android.support.annotation.StringRes
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvolix.broker.R

/**
 * 默认统一标题栏
 */
class DefaultTitleHelper(
        val fullBar: View?,
        val actionBar: View,
        val titleClick: TitleClickListener? = null) {
    /**
     * Each lookup yields null when the layout lacks that id, which is why every method checks the
     * view before using it.
     */
    val tvTitle: TextView? = actionBar.findViewById(R.id.tvTitle)
    val back: ImageView? = actionBar.findViewById(R.id.back)
    val ivRight: ImageView? = actionBar.findViewById(R.id.ivRight)
    val tvRight: TextView? = actionBar.findViewById(R.id.tvRight)
    val actionBarLine: View? = actionBar.findViewById(R.id.actionBarLine)

    init {
        // One shared listener dispatches by comparing the clicked view with each field; both
        // right-side views go to rightClick, and nothing happens when titleClick is null.
        val click = object : View.OnClickListener {
            override fun onClick(v: View) {
                titleClick?.apply {
                    if (v == back) {
                        leftClick(v)
                    } else if (v == ivRight) {
                        rightClick(v)
                    } else if (v == tvRight) {
                        rightClick(v)
                    } else if (v == tvTitle) {
                        titleClick(v)
                    }
                }
            }
        }
        back?.setOnClickListener(click)
        tvTitle?.setOnClickListener(click)
        ivRight?.setOnClickListener(click)
        tvRight?.setOnClickListener(click)
        // Runs last, so every element, the divider included, starts hidden.
        titleGoneAll()
    }


    /**
     * 隐藏标题栏所有元素
     */
    fun titleGoneAll() {
        showBack(false)
        showRightImage(false)
        // Passing 0 does no harm here, because the text resource is only applied when isShow is
        // true.
        showRightText(false, 0)
        showTitle(false, 0)
        setActionBarLine(false)
    }

    fun showBack(isShow: Boolean, @DrawableRes backRes: Int = 0) {
        if (back == null) return
        // Clickability follows visibility, so a hidden button stops taking taps.
        back.isClickable = isShow
        if (isShow) {
            back.visibility = View.VISIBLE
            // A 0 keeps the view's current image, e.g. showBack(true) reuses the icon from the
            // layout.
            if (backRes != 0) {
                back.setImageResource(backRes)
            }
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, while the title
            // and right text use GONE and free theirs.
            back.visibility = View.INVISIBLE
        }
    }

    fun showTitle(isShow: Boolean, title: String?) {
        if (tvTitle == null) return
        if (isShow) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE
        }
    }

    fun showTitle(isShow: Boolean, @StringRes title: Int) {
        if (tvTitle == null) return
        if (isShow) {
            tvTitle.visibility = View.VISIBLE
            tvTitle.setText(title)
        } else {
            tvTitle.visibility = View.GONE
        }
    }

    fun showRightImage(isShow: Boolean, @DrawableRes backRes: Int = 0) {
        if (ivRight == null) return
        ivRight.isClickable = isShow
        if (isShow) {
            ivRight.visibility = View.VISIBLE
            if (backRes != 0) {
                ivRight.setImageResource(backRes)
            }
        } else {
            ivRight.visibility = View.INVISIBLE
        }
    }

    fun showRightText(isShow: Boolean, @StringRes text: Int) {
        if (tvRight == null) return
        // When isShow is true, text must be a real string resource; unlike the image methods there
        // is no check for 0.
        tvRight.isClickable = isShow
        if (isShow) {
            tvRight.visibility = View.VISIBLE
            tvRight.setText(text)
        } else {
            tvRight.visibility = View.GONE
        }
    }

    fun showRightText(isShow: Boolean, text: String) {
        if (tvRight == null) return
        tvRight.isClickable = isShow
        if (isShow) {
            tvRight.visibility = View.VISIBLE
            tvRight.text = text
        } else {
            tvRight.visibility = View.GONE
        }
    }

    /**
     * 分隔线
     */
    fun setActionBarLine(isShow: Boolean) {
        actionBarLine?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * 浅色模式: 按钮设为选中状态, 文字为白色; 否则文字为黑色
     */
    fun setLightMode(isLight: Boolean) {
        // The icons only get isSelected toggled, so their look changes only if their drawables
        // react to the selected state; the texts are coloured directly.
        if (isLight) {
            back?.isSelected = true
            ivRight?.isSelected = true
            tvTitle?.setTextColor(Color.WHITE)
            tvRight?.setTextColor(Color.WHITE)
        } else {
            back?.isSelected = false
            ivRight?.isSelected = false
            tvTitle?.setTextColor(Color.BLACK)
            tvRight?.setTextColor(Color.BLACK)
        }
    }

    interface TitleClickListener {
        /**
         * Every method has an empty default body, so implementers override only the clicks they
         * need.
         */
        fun leftClick(v: View) {}
        fun titleClick(v: View) {}
        fun rightClick(v: View) {}
    }
}
