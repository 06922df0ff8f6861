package com.zendevia.videofeed

import com.zendevia.videofeed.internal.BaseFeedState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A cold flow: each collect subscribes to the upstream again, passing every state through the
 * deck's filter collector.
 */
internal class DeckFilteredFlow(private val upstream: Flow<BaseFeedState>, private val deckView: FwPlayerDeckView): Flow<BaseFeedState> {
    override suspend fun collect(collector: FlowCollector<BaseFeedState>) =
        upstream.collect(
            DeckStateFilterCollector(
                collector,
                deckView
            )
        )
}

/**
 * Passes a state on only while the deck is initialized, so states from a setup that is being torn
 * down are dropped.
 */
private class DeckStateFilterCollector(
    private val downstream: FlowCollector<BaseFeedState>,
    private val deckView: FwPlayerDeckView
) : FlowCollector<BaseFeedState> {
    override suspend fun emit(value: BaseFeedState) {
        if (deckView.isInitialized) downstream.emit(value)
    }
}
