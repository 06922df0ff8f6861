/*
 * Flow of PlayerDeckItem lists that, on every collect call, hands the VideoFeedState source a
 * PlayerDeckItemsCollector built from the downstream collector and the FwPlayerDeckView.
 */
package com.zendevia.videofeed

import com.zendevia.videofeed.internal.VideoFeedState
import com.zendevia.videofeed.internal.adapters.PlayerDeckItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerDeckItemsFlow(
    private val source: Flow<VideoFeedState>,
    private val view: FwPlayerDeckView,
) : Flow<List<PlayerDeckItem>> {
    override suspend fun collect(collector: FlowCollector<List<PlayerDeckItem>>) {
        // Each collection builds a new collector, so the view is shared across collections while
        // each collector instance serves only one.
        source.collect(PlayerDeckItemsCollector(collector, view))
    }
}
