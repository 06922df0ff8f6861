package com.zendevia.videofeed.internal.common

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for more items once the user's scroll brings the items near the end of the list into view.
 * A layout pass, which RecyclerView reports as a scroll by nothing, asks for none.
 */
internal class PaginationScrollListener(private val onLoadMore: () -> Unit) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dx == 0 && dy == 0) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemCount = layoutManager.itemCount
        // With 20 items the call comes once the last visible position is 17 or more. It comes on
        // every scroll step inside that range, so onLoadMore must accept repeated calls.
        if (itemCount > 0 && layoutManager.findLastVisibleItemPosition() >= itemCount - 1 - PREFETCH_DISTANCE) {
            onLoadMore()
        }
    }

    private companion object {
        /** Items left before the end when the next page is asked for. */
        const val PREFETCH_DISTANCE = 2
    }
}
