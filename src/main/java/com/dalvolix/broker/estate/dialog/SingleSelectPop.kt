/*
 * Shows a full-width drop-down list of options under an anchor and mirrors its state onto a filter
 * button. The caller supplies a PopSortAdapter through setAdapter and may cap the list height.
 * showAsDropDown marks the button selected and slides the list down from above. The back key, a
 * touch released outside the content bounds and the back button all lead to dismiss. After
 * dismiss, the button stays selected only while the adapter reports a selected item, read through
 * selectFilter.
 */
package com.dalvolix.broker.estate.dialog

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.dalvolix.broker.R
import com.dalvolix.broker.adapter.PopSortAdapter
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.config.DefaultItemDecoration
import com.dalvolix.broker.estate.view.MaxRecyclerView

class SingleSelectPop<T>(
    context: Context,
    private val btnFilter: View
) : PopupWindow() {

    /**
     * Kept beside the RecyclerView's own adapter so selectFilter can read the typed selection; it
     * is null until setAdapter is called, so until then selectFilter is null too.
     */
    private var adapter: PopSortAdapter<T>? = null
    private val view: View = LayoutInflater.from(context).inflate(R.layout.single_warp_pop, null)
    /**
     * Starts the list one full parent height above its place and slides it down to where it rests;
     * fillAfter holds it at that end position.
     */
    private var filterIn = TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, -1.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f
    )
    /**
     * The reverse, upward slide; its listener closes the popup once the slide finishes.
     */
    private var filterOut = TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, 0.0f,
        Animation.RELATIVE_TO_PARENT, -1.0f
    )
    private var recycler: MaxRecyclerView

    init {
        filterIn.duration = 200
        filterIn.fillAfter = true

        filterOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {

            }

            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {
                dismiss()
            }
        })
        animationStyle = R.style.popAnim

        recycler = view.findViewById(R.id.recyclerView)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.addItemDecoration(DefaultItemDecoration(context))

        contentView = view
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        isFocusable = true

        setBackgroundDrawable(context.resources.getDrawable(android.R.color.transparent))
        setInputMethodMode(INPUT_METHOD_NEEDED)
        initPopViewClick()
    }

    /**
     * 设置RecyclerView的适配器
     */
    fun setAdapter(adapter: PopSortAdapter<T>) {
        this.adapter = adapter
        recycler.adapter = adapter
    }

    fun setRecyclerMaxHeight(maxHeight: Int) {
        recycler.setMaxHeight(maxHeight)
    }

    /**
     * Reads the adapter's selectData; dismiss also uses it to decide whether btnFilter stays
     * highlighted.
     */
    val selectFilter: T?
        get() = adapter?.selectData

    override fun showAsDropDown(anchor: View?) {
        super.showAsDropDown(anchor)
        // The trigger button shows as selected while the popup is open, whatever the current
        // selection.
        btnFilter.isSelected = true
        recycler.startAnimation(filterIn)
    }

    private fun initPopViewClick() {
        view.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                true
            } else {
                false
            }
        }
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                val x = event.x.toInt()
                val y = event.y.toInt()
                if (event.action == MotionEvent.ACTION_UP) {
                    // Touch coordinates are compared with the content view's own bounds, and only
                    // a release outside them closes the popup, not a press or a move.
                    if (x < view.left || x > view.right || y < view.top || y > view.bottom) {
                        dismiss()
                    }
                }
                // Returning true consumes every touch on the content view, including touches
                // inside the bounds.
                return true
            }
        })

        val btnBack = view.findViewById<View>(R.id.btnBack)
        btnBack.setMultipleClick {
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
        // With no adapter, or no chosen item, selectFilter is null and the button is cleared; with
        // a chosen item it stays highlighted after closing.
        btnFilter.isSelected = this.selectFilter != null
    }
}
