package com.zendevia.videofeed.internal.common

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Follows which adapter positions a list shows: [onVisibleRangeChanged] gets the first and last,
 * and [onFirstVisibleItemChanged] the first item that shows whole (else the first that shows),
 * each time they change. RecyclerView also reports a layout that changes them as a scroll.
 */
internal class VisibleItemTracker(
    private val onVisibleRangeChanged: (Int, Int) -> Unit,
    private val onFirstVisibleItemChanged: (Int) -> Unit,
) {
    private var recyclerView: RecyclerView? = null
    private var range: Pair<Int, Int>? = null
    private var first: Int? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = check(recyclerView)
    }

    fun attach(recyclerView: RecyclerView) {
        // One list at a time: detach from the old list before attaching to another.
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun detach() {
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView = null
        // Forgetting the last values makes the next scroll after a new attach report both of them
        // again.
        range = null
        first = null
    }

    private fun check(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // An empty list reports nothing and keeps the values last stored.
        if (firstVisible == RecyclerView.NO_POSITION) return
        // Pairs compare by value, so only a real change of either end is reported.
        if (range != firstVisible to lastVisible) {
            range = firstVisible to lastVisible
            onVisibleRangeChanged(firstVisible, lastVisible)
        }
        val firstWhole = layoutManager.findFirstCompletelyVisibleItemPosition()
            .takeIf { it != RecyclerView.NO_POSITION } ?: firstVisible
        if (first != firstWhole) {
            first = firstWhole
            onFirstVisibleItemChanged(firstWhole)
        }
    }
}
