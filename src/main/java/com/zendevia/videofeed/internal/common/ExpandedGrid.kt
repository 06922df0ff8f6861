package com.zendevia.videofeed.internal.common

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.common.feed.FeedElement

/**
 * One grid item on screen: its adapter position and element id.
 */
internal data class ViewportItem(val position: Int, val id: String)

/**
 * The grid items on screen, in adapter order.
 */
internal data class ViewportSnapshot(val visibleItems: List<ViewportItem>)

/**
 * Follows which items of an expanded grid are on screen. The grid wraps its content inside an
 * outer scrolling parent, so an item counts when at least [visibilityPercentage] percent of it is
 * inside the window. Changes reach [onViewportChanged] at most once every [intervalMillis].
 */
internal class ExpandedGridViewportTracker(
    private val recyclerView: RecyclerView,
    private val intervalMillis: Long,
    private val visibilityPercentage: Int,
    private val keyOf: (RecyclerView.ViewHolder) -> String?,
    private val onViewportChanged: (ViewportSnapshot) -> Unit,
) {
    /**
     * The snapshot starts empty, so the first check that finds items reports them.
     */
    var currentSnapshot = ViewportSnapshot(emptyList())
        private set
    private var isStarted = false
    /**
     * While a check is pending, further scroll and layout events add nothing, and a burst of them
     * gives one check.
     */
    private var isCheckPending = false
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { scheduleCheck() }
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { scheduleCheck() }
    private val checkRunnable = Runnable {
        isCheckPending = false
        checkViewport()
    }

    fun start() {
        // A repeated start returns here, so the listeners are never registered twice.
        if (isStarted) return
        isStarted = true
        recyclerView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        scheduleCheck()
    }

    fun stop() {
        // The pending flag is cleared along with the callback, so a later start can schedule a
        // check again.
        isStarted = false
        isCheckPending = false
        recyclerView.removeCallbacks(checkRunnable)
        recyclerView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    /** Autoplay may go on only while some item is on screen. */
    fun isAutoplayEligible(): Boolean = currentSnapshot.visibleItems.isNotEmpty()

    /** Measures the viewport now and reports it when it changed. */
    fun checkViewport() {
        if (!isStarted) return
        val rect = Rect()
        val items = (0 until recyclerView.childCount).mapNotNull { index ->
            val child = recyclerView.getChildAt(index)
            val holder = recyclerView.getChildViewHolder(child)
            // The product is widened to Long so that area × 100 cannot overflow Int on large
            // children. At 50 percent, a 400×300 child shown 400×150 gives 60000 × 100 ≥ 120000 ×
            // 50, so it counts.
            val area = child.width.toLong() * child.height
            // A zero area would pass any percentage as 0 ≥ 0, so children that have no size never
            // count.
            val shown = recyclerView.isShown && area > 0 && child.getGlobalVisibleRect(rect) &&
                rect.width().toLong() * rect.height() * 100 >= area * visibilityPercentage
            // A holder that has no key is left out even when it shows.
            keyOf(holder)?.takeIf { shown }?.let { ViewportItem(holder.bindingAdapterPosition, it) }
        }.sortedBy { it.position }
        val snapshot = ViewportSnapshot(items)
        // Data class equality means the same items in the same order report nothing.
        if (snapshot != currentSnapshot) {
            currentSnapshot = snapshot
            onViewportChanged(snapshot)
        }
    }

    private fun scheduleCheck() {
        if (!isStarted || isCheckPending) return
        isCheckPending = true
        // The check runs intervalMillis after the first event of a burst, not after the last one.
        recyclerView.postDelayed(checkRunnable, intervalMillis)
    }
}

/**
 * The impressions of an expanded grid: the feed's creation once its first item is on screen, and
 * each element's thumbnail the first time it is.
 */
internal class ExpandedGridImpressionSession(
    private val resolve: (ViewportItem) -> FeedElement?,
    private val onFeedCreation: () -> Unit,
    private val onThumbnails: (List<FeedElement>) -> Unit,
) {
    private var isFeedCreationSent = false
    private val seenIds = HashSet<String>()

    fun onViewportChanged(snapshot: ViewportSnapshot) {
        // Items that resolve to null are not marked as seen, so they are resolved again on a later
        // change.
        val elements = snapshot.visibleItems.filter { it.id !in seenIds }.mapNotNull(resolve)
        if (elements.isEmpty()) return
        // Feed creation is reported once, and always before the first thumbnails.
        if (!isFeedCreationSent) {
            isFeedCreationSent = true
            onFeedCreation()
        }
        seenIds += elements.map { it.id }
        onThumbnails(elements)
    }
}
