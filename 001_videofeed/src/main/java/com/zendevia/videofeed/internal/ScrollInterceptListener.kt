/*
 * Scroll listener for the product list: while the list is dragged or settling it asks the nearest
 * vertically scrollable ancestor not to intercept touches, and lifts that request when scrolling
 * goes idle.
 */
package com.zendevia.videofeed.internal

import androidx.recyclerview.widget.RecyclerView

internal class ScrollInterceptListener(private val view: ProductBottomSheetView) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING,
            RecyclerView.SCROLL_STATE_SETTLING -> {
                view.findScrollableParent()?.requestDisallowInterceptTouchEvent(true)
            }

            RecyclerView.SCROLL_STATE_IDLE -> {
                view.findScrollableParent()?.requestDisallowInterceptTouchEvent(false)
            }
        }
    }
}
