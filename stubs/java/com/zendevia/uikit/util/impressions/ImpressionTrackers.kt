// Stand-in for the outside SDK's com.zendevia.uikit.util.impressions trackers: a view's
// impression once it is on screen, and each list item's once enough of it is.
package com.zendevia.uikit.util.impressions

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/** Calls back once, the first time the view is shown with some of it on screen. */
class ViewImpressionsTracker {
    private var view: View? = null
    private var onImpression: (() -> Unit)? = null
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { checkVisibility() }

    fun init(view: View, onImpression: () -> Unit) {
        this.view = view
        this.onImpression = onImpression
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        checkVisibility()
    }

    fun checkVisibility() {
        val view = view ?: return
        if (view.isShown && view.getGlobalVisibleRect(Rect())) {
            onImpression?.invoke()
            destroy()
        }
    }

    fun destroy() {
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        view = null
        onImpression = null
    }
}

/**
 * Reports the keys of list items the first time at least [visibilityPercentage] percent of them
 * is on screen, as the list scrolls or lays out, while tracking is enabled.
 */
class RecyclerViewItemImpressionTracker<K : Any>(
    private val visibilityPercentage: Int,
    private val keyOf: (RecyclerView.ViewHolder) -> K?,
    private val onImpressions: (Set<K>) -> Unit,
) {
    var isTrackingEnabled = true
        set(value) {
            field = value
            check()
        }
    private var recyclerView: RecyclerView? = null
    private val reportedKeys = HashSet<K>()
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = check()
    }

    fun attach(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
    }

    fun currentVisibleKeys(): Set<K> {
        val recyclerView = recyclerView ?: return emptySet()
        val rect = Rect()
        return (0 until recyclerView.childCount).map { recyclerView.getChildAt(it) }.filter { child ->
            val area = child.width.toLong() * child.height
            area > 0 && child.getGlobalVisibleRect(rect) &&
                rect.width().toLong() * rect.height() * 100 >= area * visibilityPercentage
        }.mapNotNullTo(LinkedHashSet()) { keyOf(recyclerView.getChildViewHolder(it)) }
    }

    fun destroy() {
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView = null
    }

    private fun check() {
        if (!isTrackingEnabled || recyclerView?.isShown != true) return
        val newKeys = currentVisibleKeys() - reportedKeys
        if (newKeys.isNotEmpty()) {
            reportedKeys += newKeys
            onImpressions(newKeys)
        }
    }
}
