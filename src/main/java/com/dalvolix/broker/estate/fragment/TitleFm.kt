/*
 * Gives subclasses a title bar driven through lookups that run on every access. Only titleLayout
 * goes through requireView; the other views come from getView and may be null, which makes each
 * show call a silent no-op. initViews routes the back, right-image and right-text clicks to
 * leftClick and rightClick, so subclasses that override initViews must call super.
 */
package com.dalvolix.broker.estate.fragment

import android.support.annotation.DrawableRes
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.ui.BaseUI

/**
 * A fragment whose layout includes the title bar (layout title_fm): back button, title, and a
 * right text or image. Each part starts hidden until shown.
 */
abstract class TitleFm : BaseFm() {

    val context_: BaseUI
        get() = context

    val titleLayout: FrameLayout
        get() = requireView().findViewById(R.id.titleLayout)

    val titleText: TextView?
        get() = getView(R.id.titleText)

    val titleRightImage: ImageView?
        get() = getView(R.id.titleRightImage)

    private val titleBack: ImageView?
        get() = getView(R.id.titleBack)

    private val titleRightText: TextView?
        get() = getView(R.id.titleRightText)

    override fun initViews() {
        titleBack?.setMultipleClick { leftClick(it) }
        titleRightImage?.setMultipleClick { rightClick(it) }
        // Both right-side views call rightClick, so an override tells them apart by v.
        titleRightText?.setMultipleClick { rightClick(it) }
    }

    fun showBack(isShow: Boolean, @DrawableRes backRes: Int = 0) {
        titleBack?.apply {
            // INVISIBLE keeps the back button's space, unlike the GONE used for the other parts.
            visibility = if (isShow) View.VISIBLE else View.INVISIBLE
            // 0 keeps the current image.
            if (backRes != 0) setImageResource(backRes)
        }
    }

    fun showTitle(isShow: Boolean, title: String?) {
        titleText?.apply {
            visibility = if (isShow) View.VISIBLE else View.GONE
            text = title
        }
    }

    fun showRightText(isShow: Boolean, text: String) {
        titleRightText?.apply {
            visibility = if (isShow) View.VISIBLE else View.GONE
            this.text = text
        }
    }

    fun showRightImage(isShow: Boolean, @DrawableRes res: Int) {
        titleRightImage?.apply {
            visibility = if (isShow) View.VISIBLE else View.GONE
            if (res != 0) setImageResource(res)
        }
    }

    /** By default the back button closes the screen. */
    open fun leftClick(v: View) {
        activity?.finish()
    }

    open fun rightClick(v: View) {}

    /**
     * The JVM name keeps this int-receiver extension from clashing with the getView(Int) it
     * delegates to. R.id.titleText.getView<TextView>() is the same as getView(R.id.titleText).
     */
    @JvmName("viewOf")
    fun <T : View> Int.getView(): T? = getView(this)
}
