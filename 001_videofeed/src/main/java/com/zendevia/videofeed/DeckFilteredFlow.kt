package com.zendevia.videofeed

import com.zendevia.videofeed.internal.BaseFeedState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A cold flow: each collect subscribes to the upstream again, passing every state through the
 * deck's filter collector.
 */
private class DeckFilteredFlow(private val upstream: Flow<BaseFeedState>, private val deckView: FwPlayerDeckView): Flow<BaseFeedState> {
    override suspend fun collect(collector: FlowCollector<BaseFeedState>) =
        upstream.collect(
            DeckStateFilterCollector(
                collector,
                deckView
            )
        )
}
