/*
 * Keeps a single selected tab among the checkable HomeTabButton children of this layout, like a
 * radio group that also reports taps on the tab that is already selected. Buttons are collected
 * only when setOnChangeListener runs. Each button gets a fixed index in registration order and a
 * click handler that routes to tabClick. tabClick updates chooseButton and choosePosition and then
 * calls the listener. setHomeButtonCheck and clearHomeButtonCheck change the same two fields
 * without notifying the listener.
 */
package com.dalvolix.broker.estate.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dalvolix.broker.baseExtends.setMultipleClick

class HomeTabGroup : LinearLayout {

    private var chooseButton: HomeTabButton? = null
    private var listener: OnCheckedChangeListener? = null
    /**
     * -1 means no tab is selected; otherwise it is the index into buttons of chooseButton.
     */
    var choosePosition = -1
    private val buttons = arrayListOf<HomeTabButton>()

    constructor(context: Context,attrs: AttributeSet?):super(context,attrs)

    constructor(context: Context) : this(context,null)

    fun setOnChangeListener(listener: OnCheckedChangeListener?) {
        initViews()
        this.listener = listener
    }

    /**
     * position indexes the registered buttons, so this must run after setOnChangeListener with 0
     * <= position < buttons.size, or get throws.
     */
    fun setHomeButtonCheck(position: Int) {
        chooseButton?.isSelected = false
        chooseButton = buttons.get(position)
        chooseButton?.isSelected = true
        choosePosition = position
    }

    fun clearHomeButtonCheck() {
        chooseButton?.isSelected = false
        chooseButton = null
        choosePosition = -1
    }

    /**
     * Skipping buttons already in the list lets repeated calls register only new children. If
     * several children start selected, the last one becomes chooseButton.
     */
    private fun initViews() {
        val count = childCount
        // Index continues after the checkable tab buttons that are already registered
        (0 until count)
            .filter { getChildAt(it) is HomeTabButton }
            .map { getChildAt(it) as HomeTabButton }
            .filter { it.checkble && !buttons.contains(it) }
            .forEach { child ->
                val i = buttons.size
                buttons.add(child)
                if(child.isSelected) {
                    chooseButton = buttons[i]
                    choosePosition = i
                }
                child.isSelected = child.isSelected
                child.setMultipleClick {
                    tabClick(child,i)
                }
            }
    }

    /**
     * Tapping the current tab reports only onReSelect. Otherwise the old tab is deselected and
     * reported before the new one is selected, so moving from 0 to 2 gives onUnSelect(0) and then
     * onSelect(2).
     */
    private fun tabClick(homeButton: HomeTabButton, index: Int) {
        if(choosePosition == index) {
            listener?.onReSelect(choosePosition,homeButton)
        }else {
            chooseButton?.isSelected = false
            if(chooseButton != null) {
                listener?.onUnSelect(choosePosition,chooseButton)
            }
            chooseButton = homeButton
            choosePosition = index
            chooseButton?.isSelected = true
            listener?.onSelect(index,homeButton)
        }
    }

    interface OnCheckedChangeListener {

        /**选择*/
        fun onSelect(index: Int, button: HomeTabButton? = null)

        /**反选*/
        fun onUnSelect(index: Int, button: HomeTabButton? = null)

        /**重新选择*/
        fun onReSelect(index: Int, button: HomeTabButton? = null)

    }
}
