package com.zendevia.videofeed.internal.adapters

import com.zendevia.videofeed.internal.util.DeckPlayerManager
import com.zendevia.videofeed.internal.util.LifecycleAwareCollector

/**
 * Collects the helper's UI state into the holder's [OverlayVisibilityCollector].
 */
internal class LifecycleFlowCollector(
    private val playerManager: DeckPlayerManager,
    private val viewHolder: FeedItemViewHolder
) {
    suspend fun collect() {
        // Wrapping in LifecycleAwareCollector hands on only the holder's own playback states.
        playerManager.uiState.collect(
            LifecycleAwareCollector(OverlayVisibilityCollector(viewHolder), viewHolder)
        )
    }
}
