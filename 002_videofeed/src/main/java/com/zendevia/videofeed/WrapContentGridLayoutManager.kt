package com.zendevia.videofeed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil

/**
 * GridLayoutManager which uses the child measurement to wrap the RecyclerView height.
 */
class WrapContentGridLayoutManager(
    context: Context,
    spanCount: Int
) : GridLayoutManager(context, spanCount) {
    /**
     * Swallows an [IndexOutOfBoundsException] thrown during layout.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // An index error during layout is printed and dropped, leaving the layout pass incomplete
        // rather than crashing.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        val width = View.MeasureSpec.getSize(widthSpec)

        // Exact heights and empty lists need no estimate, so the default measurement is used.
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY || state.itemCount == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
        } else {
            // Use the first item as the reference height
            var height = 0
            val itemCount = state.itemCount
            if (itemCount > 0) {
                try {
                    // A shown first item is measured as it is: binding a second view for it would
                    // run its bind again, and autoplay would move its player into that view.
                    val shownView = getChildAt(0)
                    val view = shownView ?: recycler.getViewForPosition(0)
                    measureChild(view, 0, 0)
                    val itemHeight = view.measuredHeight
                    // Rows are rounded up: 7 items over 3 spans give 3 rows, so height is 3 times
                    // the first item's height.
                    val rowCount = ceil(itemCount.toDouble() / spanCount).toInt()
                    height = itemHeight * rowCount
                    // A probe view goes back to the recycler so it can be reused.
                    if (shownView == null) recycler.recycleView(view)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // If measuring the first item fails, the default measurement is used instead.
                    super.onMeasure(recycler, state, widthSpec, heightSpec)
                    return
                }
            }
            // Padding is added on top of the summed row heights.
            setMeasuredDimension(width, height + paddingTop + paddingBottom)
        }
    }

    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
