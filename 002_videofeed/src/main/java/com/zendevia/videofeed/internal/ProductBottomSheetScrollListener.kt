/*
 * While the product list is dragged or settling, stops the nearest vertically scrollable ancestor
 * from intercepting touches, and lets it intercept again once the list is idle.
 */
package com.zendevia.videofeed.internal

import androidx.recyclerview.widget.RecyclerView

internal class ProductBottomSheetScrollListener(
    private val sheetView: ProductBottomSheetView
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                // Without this, an enclosing scroller could take the gesture mid-scroll.
                sheetView.findScrollableParent()?.requestDisallowInterceptTouchEvent(true)
            }

            RecyclerView.SCROLL_STATE_IDLE -> {
                sheetView.findScrollableParent()?.requestDisallowInterceptTouchEvent(false)
            }
        }
    }
}
