package com.zendevia.videofeed.internal.adapters

import com.zendevia.videofeed.internal.util.DeckPlayerManager
import com.zendevia.videofeed.internal.util.LifecycleAwareCollector

/**
 * Collects the helper's UI state into the holder's [OverlayVisibilityCollector].
 */
internal class LifecycleFlowCollector(
    private val viewModel: DeckPlayerManager,
    private val lifecycleOwner: FeedItemViewHolder
) {
    suspend fun collect() {
        // Wrapping in LifecycleAwareCollector ties overlay updates to the holder's lifecycle.
        viewModel.uiState.collect(
            LifecycleAwareCollector(OverlayVisibilityCollector(lifecycleOwner), lifecycleOwner)
        )
    }
}
