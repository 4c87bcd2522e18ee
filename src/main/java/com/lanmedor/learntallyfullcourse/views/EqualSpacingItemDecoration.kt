/*
 * Sets equal pixel offsets around RecyclerView items, adding the trailing gap only on the last
 * item, or on the last column and row in a grid. getItemOffsets looks up the view's adapter
 * position and the item count, then setSpacingForDirection fills outRect for the layout mode. When
 * displayMode is -1, the mode is resolved from the layout manager on first use and stored. Later
 * layout-manager changes therefore do not affect it.
 */
package com.lanmedor.learntallyfullcourse.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EqualSpacingItemDecoration @JvmOverloads constructor(
    private val spacing: Int,
    private var displayMode: Int = -1
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildViewHolder(view).adapterPosition
        val itemCount = state.itemCount
        setSpacingForDirection(outRect, parent.layoutManager, position, itemCount)
    }

    private fun setSpacingForDirection(
        outRect: Rect,
        layoutManager: RecyclerView.LayoutManager?,
        position: Int,
        itemCount: Int
    ) {
        // -1 means the mode is taken from the layout manager on first use
        if (displayMode == -1) {
            displayMode = resolveDisplayMode(layoutManager)
        }
        when (displayMode) {
            // Every item gets left, top and bottom offsets, and only the last gets a right one, so
            // gaps between items stay one spacing wide. With 3 items and spacing 10, positions 0
            // and 1 get a right offset of 0 and position 2 gets 10.
            HORIZONTAL -> {
                outRect.left = this.spacing
                outRect.right = if (position == itemCount - 1) this.spacing else 0
                outRect.top = this.spacing
                outRect.bottom = this.spacing
            }
            VERTICAL -> {
                outRect.left = this.spacing
                outRect.right = this.spacing
                outRect.top = this.spacing
                outRect.bottom = if (position == itemCount - 1) this.spacing else 0
            }
            // In GRID mode, offsets are set only for a GridLayoutManager; any other manager leaves
            // outRect unchanged.
            GRID -> if (layoutManager is GridLayoutManager) {
                val cols = layoutManager.spanCount
                // This counts a partial last row too. For 7 items in 3 columns, rows is 3 and only
                // position 6 gets bottom spacing.
                val rows: Int = (itemCount + cols - 1) / cols
                outRect.left = this.spacing
                // Only the last column gets right spacing. With 3 columns, position 5 gives 5 % 3
                // = 2, which equals cols - 1, so it gets spacing.
                outRect.right = if (position % cols == cols - 1) this.spacing else 0
                outRect.top = this.spacing
                outRect.bottom = if (position / cols == rows - 1) this.spacing else 0
            }
        }
    }

    private fun resolveDisplayMode(layoutManager: RecyclerView.LayoutManager?): Int {
        // GridLayoutManager extends LinearLayoutManager, so it is tested first to keep grids from
        // resolving to HORIZONTAL or VERTICAL.
        return if (layoutManager is GridLayoutManager) GRID else if (layoutManager!!.canScrollHorizontally()) HORIZONTAL else VERTICAL
    }

    /**
     * These are the values displayMode can hold. The -1 default is none of them and means the mode
     * is resolved automatically.
     */
    companion object {
        val HORIZONTAL = 0
        val VERTICAL = 1
        val GRID = 2
    }
}
