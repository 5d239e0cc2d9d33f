/*
 * Stacks three centered image layers in a FrameLayout: a background, a transparent overlay and a
 * default image, drawn in that order so the default image is on top. Drawables and the
 * background's maximum size come from ShadeView XML attributes. setAlpha later resizes the
 * background and fades the layers against each other.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalvolix.broker.R

class ShadeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val bgImageView: ImageView
    private val transparentImageView: ImageView
    val defaultImageView: ImageView
    /**
     * Stays 0 when the attribute is absent, and is copied once into the background ImageView's
     * maxWidth and maxHeight during init.
     */
    var bgMaxWidth = 0
    var bgMaxHeight = 0

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadeView)
        val bgDrawable = typedArray.getDrawable(0)
        val defaultDrawable = typedArray.getDrawable(R.styleable.ShadeView_default_bg_drawable)
        val transparentDrawable = typedArray.getDrawable(R.styleable.ShadeView_transparent_bg_drawable)
        bgMaxWidth = typedArray.getDimensionPixelSize(R.styleable.ShadeView_bg_max_width, 0)
        bgMaxHeight = typedArray.getDimensionPixelSize(R.styleable.ShadeView_bg_max_height, 0)
        // All values are read before recycle because the TypedArray must not be used afterwards.
        typedArray.recycle()
        //初始化背景图片
        bgImageView = ImageView(context)
        bgImageView.maxWidth = bgMaxWidth
        bgImageView.maxHeight = bgMaxHeight
        addView(bgImageView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        //初始化模板图片
        transparentImageView = ImageView(context)
        addView(transparentImageView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        //初始化默认图片
        defaultImageView = ImageView(context)
        addView(defaultImageView, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        bgImageView.setImageDrawable(bgDrawable)
        defaultImageView.setImageDrawable(defaultDrawable)
        transparentImageView.setImageDrawable(transparentDrawable)

        bgImageView.alpha
    }

    /**
     * Alphas are imageAlpha values from 0 (invisible) to 255 (opaque), and the background and
     * transparent layers both take transparentAlpha. Reassigning layoutParams makes the view
     * request a new layout so the new width and height take effect.
     */
    fun setAlpha(defaultAlpha: Int, transparentAlpha: Int, bgWidth: Int, bgHeight: Int) {
        bgImageView.layoutParams.width = bgWidth
        bgImageView.layoutParams.height = bgHeight
        bgImageView.layoutParams = bgImageView.layoutParams
        bgImageView.imageAlpha = transparentAlpha
        defaultImageView.imageAlpha = defaultAlpha
        transparentImageView.imageAlpha = transparentAlpha
    }
}
