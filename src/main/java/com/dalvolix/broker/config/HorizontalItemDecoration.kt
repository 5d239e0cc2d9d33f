/*
 * Reserves and paints the spacing of a horizontally arranged RecyclerView. Each gap between
 * neighbouring items is divWidth wide, holds a divider bar and can have a background, and a border
 * of borderSize can surround the whole row. getItemOffsets reserves this space for each item from
 * its adapter position, and onDraw paints into the same space for each attached child, so both
 * read the same fields. The chained setters only store values and return the instance.
 */
package com.dalvolix.broker.config

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.annotation.ColorRes
import android.support.v7.widget.RecyclerView
import android.view.View

import kotlin.jvm.JvmOverloads

class HorizontalItemDecoration(private val context: Context, @ColorRes dividerColor: Int) : RecyclerView.ItemDecoration() {

    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var bgPaint: Paint? = null
    private var divWidth: Int = 0       //间距宽窄
    /**
     * Height of the divider bar inside a gap; 0 makes the bar span the child's full height (see
     * divEdge in onDraw).
     */
    private var divHeight: Int = 0
    private var borderEnable: Boolean = false
    private var borderSize: Int = 0

    init {
        // The color resource is resolved once, at construction; mPaint draws both the divider bars
        // and the border strips.
        this.mPaint.color = context.resources.getColor(dividerColor)
        this.mPaint.style = Paint.Style.FILL

    }

    @JvmOverloads
    fun setDividerSize(divWidth: Int, divHeight: Int = 0): HorizontalItemDecoration {
        this.divWidth = divWidth
        this.divHeight = divHeight
        return this
    }

    fun setBgColor( @ColorRes bgColor: Int): HorizontalItemDecoration {
        this.bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.bgPaint!!.color = context.resources.getColor(bgColor)
        this.bgPaint!!.style = Paint.Style.FILL
        return this
    }

    fun borderEnable(borderEnable: Boolean): HorizontalItemDecoration {
        this.borderEnable = borderEnable
        return this
    }

    fun setBorderSize(borderSize: Int): HorizontalItemDecoration {
        this.borderSize = borderSize
        return this
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        var left: Int
        var top: Int
        var right: Int
        var bottom: Int
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            //空边
            val spaceSize = if (borderEnable) borderSize else 0
            // Vertical inset that centres the bar: a child 100 tall with divHeight 40 gives (100 -
            // 40) / 2 = 30, so the bar runs from top+30 to bottom-30. A divHeight taller than the
            // child clamps to 0, so the bar takes the full height.
            val divEdge = if (divHeight == 0) 0 else Math.max(0, child.bottom - child.top - divHeight) / 2

            //绘画空边
            left = (child.left - spaceSize)
            // These bounds form the left border strip, stretched by spaceSize above and below so
            // that it meets the top and bottom strips at the corners.
            top = (child.top - spaceSize)
            right = child.left
            bottom = child.bottom + spaceSize
            if (isFirstItem(parent, child)) {
                //绘画空边
                if (borderEnable) {
                    c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), mPaint)
                }
            } else {
                // For every item after the first, left now marks the start of the gap reserved by
                // getItemOffsets, so the top and bottom strips drawn below also cover that gap.
                left = child.left - divWidth
                //绘画底部背景
                if (bgPaint != null) {
                    // The background runs from y = 0 down to the child's bottom and is drawn
                    // before the bar, so the bar sits on top of it.
                    c.drawRect(left.toFloat(), 0f, child.left.toFloat(), child.bottom.toFloat(), bgPaint!!)
                }
                //绘画间距
                c.drawRect(left.toFloat(), (child.top + divEdge).toFloat(), child.left.toFloat(), (child.bottom - divEdge).toFloat(), mPaint)
            }

            if (isLastItem(parent, child) && borderEnable) {
                val right2 = child.right + spaceSize
                //绘画空边
                c.drawRect(child.right.toFloat(), top.toFloat(), right2.toFloat(), bottom.toFloat(), mPaint)
            }
            if(borderEnable){
                //绘画空边
                c.drawRect(left.toFloat(), top.toFloat(), child.right.toFloat(), child.top.toFloat(), mPaint)
                //绘画空边
                c.drawRect(left.toFloat(), child.bottom.toFloat(),  child.right.toFloat(), bottom.toFloat(), mPaint)
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        //空边
        val spaceSize = if (borderEnable) borderSize else 0
        var spaceLeft = spaceSize
        var spaceRight = spaceSize
        val spaceTop = spaceSize
        val spaceBottom = spaceSize
        val gap = divWidth//间距

        val adapter = parent.adapter!!
        if (adapter.itemCount <= 1) {
            outRect.set(spaceLeft, spaceTop, spaceRight, spaceBottom)

        } else {
            //最左边是空边，后面都是间距
            if (isFirstItem(parent, view)) {
                // A gap is reserved left of each item except the first, so n items get n - 1 gaps,
                // and the border goes only left of the first and right of the last. With gap 8 and
                // border 4, left/right come out as first (4, 0), middle (8, 0) and last (8, 4).
                spaceLeft = spaceSize
                spaceRight = 0
            } else if (isLastItem(parent, view)) {
                spaceLeft = gap
                spaceRight = spaceSize
            } else {
                spaceLeft = gap
                spaceRight = 0
            }
            outRect.set(spaceLeft, spaceTop, spaceRight, spaceBottom)
        }

    }

    private fun isLastItem(parent: RecyclerView, item: View): Boolean {
        val position = parent.getChildAdapterPosition(item)

        val adapter = parent.adapter!!
        return position == adapter.itemCount - 1
    }

    private fun isFirstItem(parent: RecyclerView, item: View): Boolean {
        val position = parent.getChildAdapterPosition(item)

        return position == 0
    }

}
