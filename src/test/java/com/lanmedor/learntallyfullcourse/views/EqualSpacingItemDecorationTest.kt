/*
 * Checks EqualSpacingItemDecoration by laying out a real RecyclerView of 20-pixel items in a
 * 1000-pixel square, then reading back the decoration insets that the layout manager recorded for
 * each child.
 */
package com.lanmedor.learntallyfullcourse.views

import android.graphics.Rect
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EqualSpacingItemDecorationTest {
    private val context = RuntimeEnvironment.getApplication()

    // Lays out count items with spacing 10 and returns each item's offsets as left, top, right, bottom.
    private fun offsets(layoutManager: RecyclerView.LayoutManager, count: Int): List<Rect> {
        // Measuring and laying out directly makes the list create and decorate its children
        // without a window, and 1000 pixels leaves room for every item.
        val list = RecyclerView(context)
        list.layoutManager = layoutManager
        list.addItemDecoration(EqualSpacingItemDecoration(10))
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = count
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(context).apply { layoutParams = RecyclerView.LayoutParams(20, 20) }) {}
        }
        val size = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY)
        list.measure(size, size)
        list.layout(0, 0, 1000, 1000)
        return (0 until count).map { layoutManager.findViewByPosition(it)!! }.map {
            with(layoutManager) {
                Rect(getLeftDecorationWidth(it), getTopDecorationHeight(it), getRightDecorationWidth(it), getBottomDecorationHeight(it))
            }
        }
    }

    @Test
    fun verticalListsAndHorizontalRowsShareOneGapBetweenItems() {
        // Vertically, each item gets 10 on the left, top and right, and only the last adds 10
        // below, so neighbours sit one gap apart. Horizontally the same rule applies with the
        // right side in place of the bottom.
        assertEquals(
            listOf(Rect(10, 10, 10, 0), Rect(10, 10, 10, 0), Rect(10, 10, 10, 10)),
            offsets(LinearLayoutManager(context), 3)
        )
        assertEquals(
            listOf(Rect(10, 10, 0, 10), Rect(10, 10, 0, 10), Rect(10, 10, 10, 10)),
            offsets(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false), 3)
        )
    }

    @Test
    fun gridSpacesTheLastColumnAndTheLastRowEvenWhenItIsPartial() {
        val inner = Rect(10, 10, 0, 0)
        val lastColumn = Rect(10, 10, 10, 0)
        // Seven items in three columns: positions 2 and 5 end a row and get a right gap. Position
        // 6 sits alone in the partial last row and gets the bottom gap, even though it is in the
        // first column.
        assertEquals(
            listOf(inner, inner, lastColumn, inner, inner, lastColumn, Rect(10, 10, 0, 10)),
            offsets(GridLayoutManager(context, 3), 7)
        )
    }
}
