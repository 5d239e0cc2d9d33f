/*
 * Gives the items of an ExpandableAdapter, used directly or inside a SwipeAdapterWrapper, their
 * spacing and fills that spacing with color. getItemOffsets first strips wrapper headers and
 * footers. It then gives each group header a top gap of groupDivider, and lays out child items
 * either as a grid (GridLayoutManager with two or more spans) or as a list through
 * setLinearOffset. onDraw calls getItemOffsets again for each visible child and fills the child's
 * bounds, grown by those offsets, with groupPaint for headers and mPaint for children. The setters
 * write shared fields and return this so they chain, and both passes read these fields each time
 * they run.
 */
package com.dalvolix.broker.config

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper
import com.dalvolix.broker.adapter.ExpandableAdapter

/**
 * description： 支持 expandableAdapter 的 grid 分割线; 线性的话,只需() 组头底线的颜色.
 */

class ExpandableDecoration(val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Fill paint for the gaps around child items; it stays transparent until setColor is called.
     */
    internal val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)//普通线
    /**
     * Fill paint for the gaps around group headers, set by setGroupDividerColor.
     */
    internal val groupPaint = Paint(Paint.ANTI_ALIAS_FLAG)//组头分割线

    /*边框尺寸*/
    internal val borderRect = Rect()

    /**
     * Pixel gap below each child item, in both grid and list modes.
     */
    private var verticalSpace: Int = 0
    /**
     * Total horizontal gap between neighbouring grid columns, which getItemOffsets shares out
     * among the columns.
     */
    private var horizontalSpace: Int = 0
    /**
     * Top gap, in pixels, given to group header rows.
     */
    private var groupDivider: Int = 0//组头分隔线


    /**
     * When false, a header at the first content position gets no top gap.
     */
    internal var groupFirstEnable = false //开启组头的第一个分隔线
    /**
     * When true, the last child of a group gets verticalSpace added to its bottom border.
     */
    internal var footerEnable = false

    /**
     * Color 0x00 is fully transparent in ARGB, so nothing shows until a color setter runs.
     */
    init {
        mPaint.color = 0x00
        mPaint.style = Paint.Style.FILL
        groupPaint.color = 0x00
        groupPaint.style = Paint.Style.FILL
    }

    fun setColor(@ColorRes color: Int): ExpandableDecoration {
        // The resource id is resolved through the stored context at the moment of the call.
        mPaint.color = ContextCompat.getColor(context, color)
        return this
    }


    /**
     * 组头底部分割线的颜色
     */
    fun setGroupDividerColor(@ColorRes color: Int): ExpandableDecoration {
        groupPaint.color = ContextCompat.getColor(context, color)
        return this
    }

    //边框

    fun setBorder(borderSize: Int): ExpandableDecoration {
        // Uses the same width on all four sides.
        return setBorder(borderSize, borderSize, borderSize, borderSize)
    }

    fun setBorder(borderLeft: Int, borderTop: Int, borderRight: Int, borderBottom: Int): ExpandableDecoration {
        // These Rect fields hold border widths, not coordinates.
        borderRect.set(borderLeft, borderTop, borderRight, borderBottom)
        return this
    }

    fun setDivider(horizontalSpace: Int, verticalSpace: Int): ExpandableDecoration {
        this.horizontalSpace = horizontalSpace
        this.verticalSpace = verticalSpace
        return this
    }

    fun setDivider(dividerSize: Int): ExpandableDecoration {
        this.horizontalSpace = dividerSize
        this.verticalSpace = dividerSize
        return this
    }

    fun setGroupDivider(groupDivider: Int): ExpandableDecoration {
        this.groupDivider = groupDivider
        return this
    }

    fun footerLine(footerEnable: Boolean): ExpandableDecoration {
        this.footerEnable = footerEnable
        return this
    }

    fun groupFirstLine(groupFirstEnable: Boolean): ExpandableDecoration {
        this.groupFirstEnable = groupFirstEnable
        return this
    }

    /**
     * 判断是否在最后一行: 最后一行的个数为总数除以每行个数的余数, 整除时为一整行
     */
    private fun isLastRow(childPosition: Int, spanCount: Int, childCount: Int): Boolean {
        // Worked example: childCount 7 and spanCount 3 give lineCount 1, so only position 6 is in
        // the last row. childCount 6 gives lineCount 0, so the full row of positions 3 to 5 counts
        // as last.
        val lineCount = childCount % spanCount
        return childPosition >= childCount - if (lineCount != 0) lineCount else spanCount
    }


    /**
     * RecyclerView runs this before drawing the children, so each item covers its own area and
     * only the offset band around it stays visible in the chosen color.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val adapter: ExpandableAdapter<*>
            var adapterPosition: Int = parent.getChildAdapterPosition(child)
            if (parent.adapter is SwipeAdapterWrapper) {
                val wrapper = parent.adapter as SwipeAdapterWrapper
                // Wrapper header and footer views get no fill, and the position is shifted by the
                // header count so that it indexes the wrapped ExpandableAdapter.
                if (adapterPosition < wrapper.headerItemCount) continue
                if (adapterPosition >= wrapper.itemCount - wrapper.footerItemCount) continue
                val headerCount = wrapper.headerItemCount
                adapterPosition -= headerCount
                adapter = wrapper.originAdapter as ExpandableAdapter<*>
            } else {
                adapter = parent.adapter as ExpandableAdapter<*>
            }
            val rect = Rect()
            // Recomputes the same offsets the layout used, so the fill matches the gaps exactly.
            getItemOffsets(rect, child, parent, state)
            // Grows the child's bounds outward by each offset.
            val left = child.left - rect.left
            val top = child.top - rect.top
            val right = child.right + rect.right
            val bottom = child.bottom + rect.bottom
            if (adapter.isGroupPosition(adapterPosition)) {//组头
                c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), groupPaint)
            } else {
                c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), mPaint)
            }
        }
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val manager = parent.layoutManager
        // GridLayoutManager extends LinearLayoutManager, so both pass this check; any other
        // manager keeps the zero offsets from super.
        if (manager !is LinearLayoutManager) {
            return
        }
        val adapter = parent.adapter
        val adapterPosition = parent.getChildAdapterPosition(view)
        var position: Int
        var childCount: Int
        var groupPosition: Int
        var childPosition: Int
        if (adapter is ExpandableAdapter<*>) {
            if (adapter.isGroupPosition(adapterPosition)) {//组头
                /**直接可以画*/
                outRect.top = if (adapterPosition == 0 && !groupFirstEnable) 0 else groupDivider
                // Group headers get only a top gap; the grid and list rules below apply to
                // children alone.
                return
            } else {
                /*这里是子元素的空隙部分*/
                groupPosition = adapter.getGroupPosition(adapterPosition)
                childCount = adapter.getChildCount(groupPosition)
                childPosition = adapter.getChildPosition(adapterPosition)
            }
        } else if (adapter is SwipeAdapterWrapper
                && adapter.originAdapter is ExpandableAdapter<*>) {
            // Wrapper headers and footers keep zero offsets.
            if (adapterPosition < adapter.headerItemCount) return
            if (adapterPosition >= adapter.itemCount - adapter.footerItemCount) return
            val headerCount = adapter.headerItemCount
            position = adapterPosition - headerCount
            val ea = adapter.originAdapter as ExpandableAdapter<*>
            if (ea.isGroupPosition(position)) {
                outRect.top = if (position == 0 && !groupFirstEnable) 0 else groupDivider
                return
            } else {
                /*这里是子元素的空隙部分*/
                groupPosition = ea.getGroupPosition(position)
                childCount = ea.getChildCount(groupPosition)
                childPosition = ea.getChildPosition(position)
            }
        } else {
            // Stops when the adapter is neither an ExpandableAdapter nor a SwipeAdapterWrapper
            // around one.
            throw RuntimeException("ExpandableDecoration需要ExpandableAdapter使用")
        }

        // The column math uses childPosition within the group, so each group's children start a
        // fresh row at column 0.
        if (manager is GridLayoutManager && manager.spanCount >= 2) {
            val spanCount = manager.spanCount
            // Worked example: spanCount 3 and horizontalSpace 30 give remainder 20. Columns 0, 1
            // and 2 get left/right 0/20, 10/10 and 20/0, so every item gives up 20 and every inner
            // gap is 30.
            val remainder = (spanCount - 1) * horizontalSpace / spanCount//每个item分到 竖向分割线的长度
            val column = childPosition % spanCount
            outRect.left = (horizontalSpace - remainder) * column
            outRect.right = remainder - outRect.left
            outRect.bottom = verticalSpace//分割线的高

            if (isFirstRow(childPosition, spanCount)) {
                outRect.top = borderRect.top
            }

            if (isLastRow(childPosition, spanCount, childCount)) {
                // The last row of a group takes the bottom border in place of verticalSpace.
                outRect.bottom = borderRect.bottom
            }

            // Outer left and right borders are added only when there are exactly two columns.
            if (spanCount == 2) {//2列的时候也要算上边框的
                if (column == 0) {
                    outRect.left += borderRect.left
                }

                if (column == spanCount - 1) {
                    outRect.right += borderRect.right
                }
            }
        } else {
            // Single-span grids and plain list layouts take this path.
            setLinearOffset(outRect, childPosition, childCount)
        }
    }

    private fun isFirstRow(childPosition: Int, spanCount: Int): Boolean {
        return childPosition < spanCount
    }

    private fun setLinearOffset(outRect: Rect, childPosition: Int, childCount: Int) {
        // Left, top and right take the border widths for every child; only the bottom varies
        // below.
        outRect.set(borderRect)
        if (isFirstRow(childPosition, 1)) {
            outRect.bottom = verticalSpace
        }

        // With a span of 1, only the group's final child counts as last.
        if (isLastRow(childPosition, 1, childCount)) {//最后一项
            // 后续项相比前面的item多了个 groupFooter
            if (footerEnable) {
                //该group 组尾的边框
                outRect.bottom = borderRect.bottom + verticalSpace
            } else {
                outRect.bottom = borderRect.bottom
            }
        } else {
            // Every child before the last gets a plain verticalSpace gap.
            outRect.bottom = verticalSpace
        }
    }

}
