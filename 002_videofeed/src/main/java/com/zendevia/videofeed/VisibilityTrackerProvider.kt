/*
 * Builds a visibility tracker for the deck view, with a 0.5 threshold and a delay of 50, that
 * plays or pauses its player.
 */
package com.zendevia.videofeed

import com.zendevia.videofeed.internal.util.VisibilityTracker

internal class VisibilityTrackerProvider(private val view: FwPlayerDeckView) :
    () -> VisibilityTracker {
    override fun invoke(): VisibilityTracker =
            VisibilityTracker(view, visibilityThreshold = 0.5f, visibilityDelay = 50) { isVisible, _ ->
                if (!view.isInitialized) return@VisibilityTracker
                // This point is reached only once the view is initialized, because earlier
                // callbacks return without touching playerManager.
                if (isVisible) {
                    view.playerManager.play()
                } else {
                    view.playerManager.pause()
                }
            }
}
