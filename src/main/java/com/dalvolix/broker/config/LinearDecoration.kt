/*
 * Adds dividers and an outer border to a RecyclerView laid out by a LinearLayoutManager in either
 * orientation. getItemOffsets reserves the border before the first item and after the last, and
 * dividerSize after every other item, or after the last too when footerLine is on. onDraw then
 * fills each divider slot with bgPaint and draws a bar inset by the divider paddings over it. For
 * a SwipeAdapterWrapper, header and footer positions are skipped, and first and last count content
 * items only.
 */
package com.dalvolix.broker.config

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.annotation.ColorInt
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper
import com.dalvolix.broker.utils.DisplayUtil

open class LinearDecoration(val content: Context) : RecyclerView.ItemDecoration() {

    internal val dividerPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Outer border in pixels per side; getItemOffsets keeps the leading side only for the first
     * item and the trailing side only for the last.
     */
    internal val borderRect: Rect = Rect()
    /**
     * Fills the whole divider slot under dividerPaint, so it shows only where the divider paddings
     * narrow the bar.
     */
    private val bgPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var dividerSize: Int = 0
    /**
     * Insets of the bar from the child's left and right edges in a vertical list, or from its top
     * and bottom edges in a horizontal one.
     */
    private var dividerPaddingStart: Int = 0
    private var dividerPaddingEnd: Int = 0
    private var footerEnable: Boolean = false

    //是否是最后一项
    private fun isLastItem(parent: RecyclerView, item: View): Boolean {
        val itemCount = parent.getChildAdapterPosition(item)
        val adapter = parent.adapter
        return if ((adapter is SwipeAdapterWrapper)) {
            // Wrapper positions include headers and footers, so the last content item sits just
            // before the footers: 2 headers, 5 items and 1 footer give itemCount 8 and a last
            // position of 8 - 1 - 1 = 6.
            itemCount == adapter.itemCount - adapter.footerItemCount - 1
        } else {
            itemCount == adapter!!.itemCount - 1
        }
    }

    //是否是第一项
    private fun isFirstItem(parent: RecyclerView, item: View): Boolean {
        val itemCount = parent.getChildAdapterPosition(item)
        val adapter = parent.adapter
        return if ((adapter is SwipeAdapterWrapper))
            itemCount - adapter.headerItemCount == 0
        else
            itemCount == 0
    }

    /**
     * Both paints start transparent, so the space is reserved but nothing shows until a color is
     * set.
     */
    init {
        //分割线
        dividerPaint.color = Color.TRANSPARENT
        dividerPaint.style = Paint.Style.FILL

        //背景
        bgPaint.color = Color.TRANSPARENT
        bgPaint.style = Paint.Style.FILL


    }

    open fun setColor(@ColorInt color: Int): LinearDecoration {
        this.dividerPaint.color = color
        return this
    }

    open fun setColor(dividerColor: String): LinearDecoration {
        this.dividerPaint.color = Color.parseColor(dividerColor)
        return this
    }

    /**
     * Omitted sides take borderLeft, so setBorder(8, 4) gives left 8, top 4, right 8 and bottom 8.
     */
    open fun setBorder(borderLeft: Int, borderTop: Int = borderLeft, borderRight: Int = borderLeft, borderBottom: Int = borderLeft): LinearDecoration {
        this.borderRect.set(borderLeft, borderTop, borderRight, borderBottom)
        return this
    }

    open fun setBorder(borderSize: Int): LinearDecoration {
        return this.setBorder(borderSize, borderSize, borderSize, borderSize)
    }

    open fun setBorder(leftDp: Float, topDp: Float = leftDp, rightDp: Float = leftDp, bottomDp: Float = leftDp): LinearDecoration {
        this.borderRect.set(DisplayUtil.dp2px(content, leftDp), DisplayUtil.dp2px(content, topDp), DisplayUtil.dp2px(content, rightDp), DisplayUtil.dp2px(content, bottomDp))
        return this
    }

    fun setSizeDp(dividerSize: Float): LinearDecoration {
        this.dividerSize = DisplayUtil.dp2px(content, dividerSize)
        return this
    }

    fun setSize(dividerSize: Int): LinearDecoration {
        this.dividerSize = dividerSize
        return this
    }

    /**
     * Sets the size, the color and the paddings together; paddingColor goes to bgPaint and so
     * fills the ends of the slot that the bar leaves uncovered. end defaults to start.
     */
    fun setDivider(@ColorInt paddingColor: Int,@ColorInt dividerColor: Int,  dividerSize: Int, start: Int, end: Int = start): LinearDecoration {
        dividerPaddingStart = start
        dividerPaddingEnd = end
        this.setSize(dividerSize)
        this.setColor(dividerColor)
        bgPaint.color = paddingColor
        return this
    }

    fun setDivider(dividerSize: Int): LinearDecoration {
        this.dividerSize = dividerSize
        return this
    }

    fun footerLine(footerEnable: Boolean): LinearDecoration {
        this.footerEnable = footerEnable
        return this
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val adapter = parent.adapter
            val itemPosition = parent.getChildAdapterPosition(child)
            if (adapter is SwipeAdapterWrapper) {
                if (itemPosition < adapter.headerItemCount || itemPosition >= adapter.itemCount - adapter.footerItemCount) {
                    continue
                }
            }
            val spaceSize = dividerSize

            // Every content item gets a divider after it except the last, which gets one only when
            // footerEnable is true.
            if (!isLastItem(parent, child) || footerEnable) {

                var left: Float
                var top: Float
                var right: Float
                var bottom: Float

                // Requires a LinearLayoutManager; the cast throws ClassCastException for any other
                // layout manager.
                val orientation = (parent.layoutManager as LinearLayoutManager).orientation
                if (orientation == LinearLayoutManager.VERTICAL) {
                    //纵向View分割线
                    top = child.bottom.toFloat()
                    bottom = (top + spaceSize).toFloat()
                    left = child.left.toFloat()
                    right = child.right.toFloat()

                    c.drawRect(left, top, right, bottom, bgPaint)

                    // Example: a child spanning x 0 to 1080 with paddings 30 and 30 gets a bar
                    // from 30 to 1050, leaving bgPaint visible in the 30 px at each end.
                    left = (child.left + dividerPaddingStart).toFloat()
                    right = (child.right - dividerPaddingEnd).toFloat()
                } else {
                    //横向View分割线
                    left = child.right.toFloat()
                    right = (left + spaceSize).toFloat()
                    top = child.top.toFloat()
                    bottom = child.bottom.toFloat()

                    c.drawRect(left, top, right, bottom, bgPaint)

                    top = (child.top + dividerPaddingStart).toFloat()
                    bottom = (child.bottom - dividerPaddingEnd).toFloat()
                }
                c.drawRect(left, top, right, bottom, dividerPaint)
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter
        val itemPosition = parent.getChildAdapterPosition(view)
        if (adapter is SwipeAdapterWrapper) {
            // header, footer 跳过分割线。
            if (itemPosition < adapter.headerItemCount || itemPosition >= adapter.itemCount - adapter.footerItemCount) {
                return
            }
        }
        val layoutManager = parent.layoutManager
        if (layoutManager == null || layoutManager !is LinearLayoutManager) return
        outRect.set(borderRect)

        val orientation = layoutManager.orientation
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            if (!isFirstItem(parent, view)) {
                outRect.left = 0
            }
            if (isLastItem(parent, view)) {
                if (footerEnable) {
                    // A footer divider is added to the trailing border: a right border of 10 and
                    // dividerSize 2 give 12, and onDraw paints the divider in the first 2 px after
                    // the child.
                    outRect.right = borderRect.right + dividerSize
                }
            } else {
                // Items that are not last swap the trailing border for the divider slot; a single
                // item is both first and last and so keeps both borders.
                outRect.right = dividerSize
            }
        } else {
            // The vertical case mirrors the horizontal one on top and bottom: with border 10 and
            // dividerSize 2, the first item gets top 10 and bottom 2, middle items top 0 and
            // bottom 2, and the last top 0 and bottom 10, or 12 with footerLine.
            if (!isFirstItem(parent, view)) {
                outRect.top = 0
            }
            if (isLastItem(parent, view)) {
                if (footerEnable) {
                    outRect.bottom = borderRect.bottom + dividerSize
                }
            } else {
                outRect.bottom = dividerSize
            }
        }
    }
}
