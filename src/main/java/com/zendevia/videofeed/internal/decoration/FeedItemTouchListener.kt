package com.zendevia.videofeed.internal.decoration

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Keeps a sideways drag on a horizontal feed for the feed, so a vertically scrolling parent does
 * not take it over.
 */
internal class FeedItemTouchListener(private val recyclerView: RecyclerView) : RecyclerView.SimpleOnItemTouchListener() {
    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
            }
            // Only a drag that has moved further sideways than up or down since the down event
            // holds the parent off. A tie leaves the parent free.
            MotionEvent.ACTION_MOVE -> if (abs(e.x - downX) > abs(e.y - downY)) {
                recyclerView.parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        // This listener never intercepts, so the RecyclerView still handles the gesture itself.
        return false
    }
}
