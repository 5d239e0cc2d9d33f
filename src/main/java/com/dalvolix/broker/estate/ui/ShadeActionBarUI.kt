/*
 * Wraps each screen layout in a FrameLayout and adds a shade title bar as its last child, so the
 * bar draws over the content. The ShadeTitleHelper built here holds the title views that setTitle,
 * scroll and the back button use. titleHelper is assigned only inside setContentView, so calling
 * setTitle or scroll before it throws the lateinit exception.
 */
package com.dalvolix.broker.estate.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.controller.ShadeTitleHelper

open class ShadeActionBarUI : FullUI(){
    lateinit var titleHelper: ShadeTitleHelper

    fun setTitle(title: String?){
        titleHelper.tvTitle.text = title
    }

    override fun setContentView(layoutResID: Int) {
        //保证标题栏一直在最顶端
        val frameLayout = FrameLayout(this)
        frameLayout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        //填充子的base布局
        LayoutInflater.from(this).inflate(layoutResID, frameLayout, true)

        //把titlelayout添加到frameLayout中，保证显示的时候能在最顶端
        val titleLayout= LayoutInflater.from(this).inflate(R.layout.title_shadeview, frameLayout, false) as ViewGroup
        titleLayout.initStatusBarHeight()
        frameLayout.addView(titleLayout)

        titleHelper = ShadeTitleHelper(titleLayout, titleLayout.findViewById(R.id.defaultActionBar))

        //填充frameLayout到activity
        super.setContentView(frameLayout)

        //调用滑动
        val helperTitleLayout = titleHelper.titleLayout
        // Runs scroll(0, 0) once after the first layout pass, when sizes are known, then
        // unregisters itself so later layouts do not reset the title state.
        helperTitleLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                scroll(0, 0)
                helperTitleLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        //返回键默认finish
        titleHelper.btnBack.setMultipleClick {
            onBackPressed()
        }
    }

    /**
     * initDy defaults to null; both offsets and this activity are passed straight to the helper.
     */
    fun scroll(dy: Int, initDy: Int? = null) {
        titleHelper.scroll(dy, this, initDy)
    }
}
