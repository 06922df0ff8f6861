package com.zendevia.videofeed.internal.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Whether any of [view] is on screen, and which share of its area is.
 */
internal fun calculateVisibility(view: View): Pair<Boolean, Float> {
    // A view with no width or height would divide by zero below, so it counts as off screen, as
    // does a view with no visible part.
    val rect = Rect()
    val area = view.width.toFloat() * view.height
    if (!view.isShown || area <= 0f || !view.getGlobalVisibleRect(rect)) return false to 0f
    // A 200 x 100 view clipped to 200 x 50 on screen gives true to 0.5.
    return true to rect.width() * rect.height() / area
}

/**
 * Tells [onVisibilityChanged] each time [view] comes on screen or leaves it, as it scrolls or the
 * layout changes, from [start] until [stop].
 */
internal class VideoVisibilityTracker(
    private val view: View,
    private val onVisibilityChanged: (Boolean) -> Unit,
) {
    /**
     * Null until the first check, so that check always reports, even when the view is off screen.
     */
    private var isVisible: Boolean? = null
    private var isStarted = false
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { check() }
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { check() }

    fun start() {
        if (isStarted) return
        isStarted = true
        view.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // Reports the current state at once instead of waiting for the first scroll or layout.
        check()
    }

    fun stop() {
        if (!isStarted) return
        isStarted = false
        // Cleared so the next start reports afresh.
        isVisible = null
        view.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        view.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * The listener hears only changes, never the same value twice in a row.
     */
    private fun check() {
        val visible = calculateVisibility(view).first
        if (visible != isVisible) {
            isVisible = visible
            onVisibilityChanged(visible)
        }
    }
}
