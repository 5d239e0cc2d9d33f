/*
 * Shows a swipeable set of poster images and hands the picture on screen, plus a share target, to
 * the caller's callback. The init block inflates the layout, sizes the window and wires each
 * button to read the ViewPager's current item as an index into pictures. It then installs an
 * adapter over the same list and a page transformer that scales pages. isTeJia swaps the target,
 * icon and label of the third button and hides the Sina button.
 */
package com.dalvolix.broker.estate.dialog

import android.app.Dialog
import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.umeng.socialize.bean.SHARE_MEDIA
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.utils.GlideUtil

/**
 * 海报
 */
class PosterDialog(
    context: Context,
    val pictures: List<String>,
    val isTeJia: Boolean = false,
    val callback: (String, SHARE_MEDIA) -> Unit
) : Dialog(context, R.style.dialogBase) {

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.dialog_poster, null
        )
        // The no-title request has to come before setContentView below, because the platform
        // rejects window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.decorView?.setPadding(0, 0, 0, 0)
        // The window is set to full width and content height, centered. Assigning the attributes
        // back through window.attributes is what applies the change.
        val lp = window?.attributes
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.gravity = Gravity.CENTER
            window!!.attributes = lp
        }
        setContentView(view)

        // Each share handler looks up the pager at click time, so the index follows the page the
        // user has swiped to. pictures must not be empty, or reading index currentItem 0 throws.
        findViewById<ImageView>(R.id.btnCancel).setMultipleClick {
            dismiss()
        }
        findViewById<TextView>(R.id.btnDownload).setMultipleClick {
            callback(pictures[findViewById<ViewPager>(R.id.vpPoster).currentItem], SHARE_MEDIA.MORE)
        }
        findViewById<TextView>(R.id.btnWeChat).setMultipleClick {
            callback(pictures[findViewById<ViewPager>(R.id.vpPoster).currentItem], SHARE_MEDIA.WEIXIN)
        }
        // With isTeJia, btnQQ sends WEIXIN_CIRCLE instead of QQ. Its icon and text are also
        // changed further down, so these three isTeJia checks must stay in agreement.
        if (isTeJia) {
            findViewById<TextView>(R.id.btnQQ).setMultipleClick {
                callback(pictures[findViewById<ViewPager>(R.id.vpPoster).currentItem], SHARE_MEDIA.WEIXIN_CIRCLE)
            }
        } else {
            findViewById<TextView>(R.id.btnQQ).setMultipleClick {
                callback(pictures[findViewById<ViewPager>(R.id.vpPoster).currentItem], SHARE_MEDIA.QQ)
            }
        }
        findViewById<TextView>(R.id.btnSina).setMultipleClick {
            callback(pictures[findViewById<ViewPager>(R.id.vpPoster).currentItem], SHARE_MEDIA.SINA)
        }
        // In the isTeJia case Sina is only hidden. Its click handler above is still attached.
        findViewById<TextView>(R.id.btnSina).visibility = if (isTeJia) View.GONE else View.VISIBLE

        if (isTeJia) {
            findViewById<TextView>(R.id.btnQQ).setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_share_friend, 0, 0)
        }
        if (isTeJia) {
            findViewById<TextView>(R.id.btnQQ).text = "朋友圈"
        }

        // Pages are built on demand. instantiateItem creates an ImageView for pictures[position],
        // adds it to the container and returns the view itself as the page key. That is why
        // isViewFromObject compares by identity and destroyItem casts the key back to View.
        findViewById<ViewPager>(R.id.vpPoster).adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return pictures.size
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView = ImageView(context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                // Image loading is passed to GlideUtil.loadRound with the value 15.
                GlideUtil.loadRound(context, pictures[position], imageView, 15)
                container.addView(imageView)
                return imageView
            }
        }
        // With reverseDrawingOrder false, pages draw in their normal order while LoopTransformer
        // scales them.
        findViewById<ViewPager>(R.id.vpPoster).setPageTransformer(false, LoopTransformer())
    }

    /**
     * Scales and fades each page by its distance from the center. position is clamped to [-1, 1],
     * tempScale becomes 1 minus its absolute value, and scale = 0.85 + tempScale * 0.15. The
     * centered page gets 1.0, a page at 0.5 gets 0.925, and pages at ±1 or beyond stay at 0.85.
     */
    private inner class LoopTransformer : ViewPager.PageTransformer {
        private val MIN_SCALE = 0.85f

        override fun transformPage(page: View, position: Float) {
            var position = position
            if (position < -1) {
                position = -1f
            } else if (position > 1) {
                position = 1f
            }
            val tempScale = if (position < 0) 1 + position else 1 - position
            val scaleValue = MIN_SCALE + tempScale * 0.15f
            page.scaleX = scaleValue
            page.scaleY = scaleValue
            // Alpha reuses the scale value, so side pages are also drawn at 85% opacity.
            page.alpha = scaleValue
        }
    }

}
