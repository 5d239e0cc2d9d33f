/*
 * Sets and paints grid spacing for a RecyclerView, building on LinearDecoration, which it hands
 * off to whenever the GridLayoutManager has a single span. Positions and counts are first
 * normalized by removing SwipeAdapterWrapper headers and footers and AdapterSupplement headers, so
 * the grid math sees only content items. getItemOffsets splits horizontalSpace among the columns,
 * puts verticalSpace under each row, and adds border widths on outer edges using row and column
 * checks whose meaning flips between vertical and horizontal orientation. onDraw calls
 * getItemOffsets for each child and fills the grown bounds with the parent's dividerPaint.
 */
package com.dalvolix.broker.config

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.support.annotation.ColorRes
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper
import com.dalvolix.broker.utils.DisplayUtil

/**
 * Keeps its own context so that setSize can convert dp values.
 */
class GridDecoration(private val context: Context) : LinearDecoration(context) {

    /**
     * Total horizontal gap between neighbouring columns, in pixels.
     */
    private var horizontalSpace: Int = 0

    /**
     * Gap below each row, in pixels; it is also handed to the parent as its divider size.
     */
    private var verticalSpace: Int = 0


    /**
     * These overrides only narrow the return type, so chained calls stay on GridDecoration.
     */
    override fun setColor(dividerColor: String): GridDecoration {
        super.setColor(dividerColor)
        return this
    }

    override fun setColor(@ColorRes dividerColor: Int): GridDecoration {
        super.setColor(dividerColor)
        return this
    }

    override fun setBorder(borderSize: Int): GridDecoration {
        // Uses the same width on all four sides.
        super.setBorder(borderSize, borderSize, borderSize, borderSize)
        return this
    }

    override fun setBorder(borderLeft: Int, borderTop: Int, borderRight: Int, borderBottom: Int): GridDecoration {
        super.setBorder(borderLeft, borderTop, borderRight, borderBottom)
        return this
    }

    /**
     * dp
     */
    fun setSize(horizontalSpace: Float, verticalSpace: Float): GridDecoration {
        // Following the doc comment, the inputs are in dp and are stored as pixels.
        this.horizontalSpace = DisplayUtil.dp2px(context, horizontalSpace)
        this.verticalSpace = DisplayUtil.dp2px(context, verticalSpace)
        // Keeps the parent's divider equal to the vertical gap, which the single-span path uses.
        super.setDivider(this.verticalSpace)
        return this
    }

    fun setDivider(horizontalSpace: Int, verticalSpace: Int): GridDecoration {
        // The parent receives only the vertical gap.
        super.setDivider(verticalSpace)
        this.horizontalSpace = horizontalSpace
        this.verticalSpace = verticalSpace
        return this
    }

    /**
     * Turns an adapter position into an index among content items only, removing wrapper headers
     * first and then AdapterSupplement headers. For example, 1 wrapper header and 2 supplement
     * headers map position 5 to 2.
     */
    private fun getGridPosition(parent: RecyclerView, view: View): Int {
        var position = parent.getChildAdapterPosition(view)
        if (parent.adapter is SwipeAdapterWrapper) {
            val wrapper = (parent.adapter as SwipeAdapterWrapper)
            position -= wrapper.headerItemCount
            if (wrapper.originAdapter is AdapterSupplement) {
                position -= (wrapper.originAdapter as AdapterSupplement).headerCount
            }
        } else if (parent.adapter is AdapterSupplement) {
            position -= (parent.adapter as AdapterSupplement).headerCount
        }
        return position
    }

    /**
     * Counts content items only, so headers and footers do not shift the last-row and last-column
     * checks.
     */
    private fun getGridItemCount(parent: RecyclerView): Int {
        var itemCount: Int
        if (parent.adapter is SwipeAdapterWrapper) {
            val wrapper = (parent.adapter as SwipeAdapterWrapper)
            itemCount = if (wrapper.originAdapter is AdapterSupplement) {
                (wrapper.originAdapter as AdapterSupplement).contentCount
            } else
                wrapper.originAdapter.itemCount
        } else if (parent.adapter is AdapterSupplement) {
            itemCount = (parent.adapter as AdapterSupplement).contentCount
        } else {
            itemCount = parent.adapter!!.itemCount
        }
        return itemCount
    }


    /**
     * 如果当前是第一行, 则不要画上横线(即垂直方向的线)
     * <p>
     * 两个含义: 1. 指不要画上半部分,    2.不画最上面的线
     */
    private fun isFirstRow(isVertical: Boolean, parent: RecyclerView, view: View): Boolean {
        // The cast holds because getItemOffsets calls these checks only after confirming a
        // GridLayoutManager.
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        val position = getGridPosition(parent, view)
        // A vertical grid fills rows left to right, so the first spanCount items form the top row.
        // A horizontal grid fills columns top to bottom, so the top row is every position
        // divisible by spanCount.
        return if (isVertical) //垂直方向
            position < spanCount
        else
            position % spanCount == 0
    }

    /**
     * 如果当前是最后一行, 则不要画下横线(即垂直方向的线)
     */
    private fun isLastRow(isVertical: Boolean, parent: RecyclerView, view: View): Boolean {
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        val position = getGridPosition(parent, view)
        val itemCount = getGridItemCount(parent)
        if (isVertical) {
            val lineCount = itemCount % spanCount
            // Worked example: 10 items and 3 spans give lineCount 1, so only position 9 is in the
            // last row.
            return position >= itemCount - if (lineCount == 0) spanCount else lineCount
        } else {
            // In a horizontal grid, the last slot of each column is the bottom row.
            return position % spanCount == spanCount - 1
        }
    }


    /**
     * 是第一列, 是否不画出边框线(即水平方向的线)
     */
    private fun isFirstColumn(isVertical: Boolean, parent: RecyclerView, view: View): Boolean {
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        val position = getGridPosition(parent, view)
        // In a horizontal grid, the first spanCount positions make up the first column.
        return if (isVertical) position % spanCount == 0 else position < spanCount
    }

    /**
     * 最后一列, 是否不画出边框线(即水平方向的线)
     */
    private fun isLastColumn(isVertical: Boolean, parent: RecyclerView, view: View): Boolean {
        val spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        val position = getGridPosition(parent, view)
        val itemCount = getGridItemCount(parent)
        // In a horizontal grid, the last column starts at the column start of the final item. For
        // example, 8 items in 3 rows give 8 - 7 % 3 - 1 = 6, so positions 6 and 7 form the last
        // column.
        return if (isVertical) position % spanCount == spanCount - 1 else position >= itemCount - (itemCount - 1) % spanCount - 1
    }


    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val manager = parent.layoutManager
        // Single-span grids use the parent's drawing.
        if (manager is GridLayoutManager && manager.spanCount == 1) {
            super.onDraw(c, parent, state)
            return
        }
        val childCount = parent.childCount
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)
            val adapter: RecyclerView.Adapter<*>? = parent.adapter
            val adapterPosition: Int = parent.getChildAdapterPosition(child)//目前的位置
            if (adapter is SwipeAdapterWrapper) {
                // Wrapper headers and footers get no fill.
                if (adapterPosition < adapter.headerItemCount) continue
                if (adapterPosition >= adapter.itemCount - adapter.footerItemCount) continue
            }
            val rect = Rect()
            // Uses the same offsets as the layout, so the fill lines up with the gaps; the child
            // then draws over its own area.
            getItemOffsets(rect, child, parent, state)
            val left = child.left - rect.left
            val top = child.top - rect.top
            val right = child.right + rect.right
            val bottom = child.bottom + rect.bottom
            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), dividerPaint)
        }
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager
        if (layoutManager !is GridLayoutManager) {
            // Managers other than grids get a flat right and bottom gap and no borders.
            outRect.set(0, 0, horizontalSpace, verticalSpace)
            return
        }
        if (layoutManager.spanCount == 1) {//一列的情况走这里,优化
            // The second super call hands the whole result to LinearDecoration.
            super.getItemOffsets(outRect, view, parent, state)

            return
        }
        var adapter = parent.adapter
        var itemCount = adapter!!.itemCount//总数量
        var adapterPosition = parent.getChildAdapterPosition(view)
        if (adapter is SwipeAdapterWrapper) {
            // Wrapper headers and footers keep zero offsets, and the counts below come from the
            // wrapped adapter.
            if (adapterPosition < adapter.headerItemCount) return
            if (adapterPosition >= adapter.itemCount - adapter.footerItemCount) return
            adapterPosition -= adapter.headerItemCount
            val wrapper: SwipeAdapterWrapper = adapter
            adapter = wrapper.originAdapter
            itemCount = wrapper.originAdapter.itemCount
        }
        if (adapter is AdapterSupplement) {
            // Supplement headers, and any position past the content count, keep zero offsets.
            if (adapterPosition < adapter.headerCount) return
            if (adapterPosition - adapter.headerCount >= adapter.contentCount) return
            adapterPosition -= adapter.headerCount
            itemCount = adapter.contentCount
        }
        // For a horizontal grid the spanCount used below becomes a column count: 10 items in 3
        // rows give (10 + 3 - 1) / 3 = 4.
        val isVertical = layoutManager.orientation == GridLayoutManager.VERTICAL//是否是竖直方向,默认;
        // Default bottom gap, which the last row replaces with the bottom border.
        outRect.bottom = verticalSpace
        //item总列数
        val spanCount = if (isVertical) layoutManager.spanCount else (itemCount + layoutManager.spanCount - 1) / layoutManager.spanCount //横向
        //每条之间间隔 每个间隔的间隔是相同的. 第一个分隔线只占用一小部分, 第二个第一次出现多点, 最后一个最多.
        val remainder = (spanCount - 1) * horizontalSpace / spanCount

        // 每个Item left与right的间隔
        outRect.left = adapterPosition % spanCount * (horizontalSpace - remainder)
        // Worked example: spanCount 4 and horizontalSpace 40 give remainder 30. Columns 0 to 3 get
        // left/right 0/30, 10/20, 20/10 and 30/0, so every item gives up 30 and every inner gap is
        // 40.
        outRect.right = remainder - outRect.left
        // Outer column borders are skipped only for vertical grids with more than two columns
        // whose left and right borders differ.
        if (!(isVertical && spanCount > 2 && borderRect.left != borderRect.right)) {//边框不相等的时候, 这些项就不做处理了; 免得错乱
            // 第一列和最后一列加上边框宽度
            if (isFirstColumn(isVertical, parent, view)) {
                outRect.left += borderRect.left
            }
            if (isLastColumn(isVertical, parent, view)) {
                outRect.right += borderRect.right
            }
        }

        if (isFirstRow(isVertical, parent, view)) {//第一行
            // Only the first row gets a top offset, taken from the border.
            outRect.top = borderRect.top
        }

        if (isLastRow(isVertical, parent, view)) {//最后一行
            // The last row's bottom takes the border width in place of verticalSpace.
            outRect.bottom = borderRect.bottom
        }

    }
}
