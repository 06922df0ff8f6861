package com.zendevia.videofeed

import com.zendevia.videofeed.internal.State
import com.zendevia.videofeed.internal.adapters.PlayerDeckItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each State from upstream to the deck item list, one list per state. Cold: every collect
 * starts its own collection of upstream.
 */
internal class PlayerDeckItemsFlow(
    private val upstream: Flow<State>,
    private val view: FwPlayerDeckView
) : Flow<List<PlayerDeckItem>> {
    override suspend fun collect(collector: FlowCollector<List<PlayerDeckItem>>) {
        upstream.collect(
            PlayerDeckItemsCollector(
                downstream = collector,
                view = view
            )
        )
    }
}
