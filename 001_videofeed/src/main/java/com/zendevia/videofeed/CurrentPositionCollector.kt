/*
 * Forwards the currentFeedElementPosition of each incoming State to the downstream Int collector,
 * one value per State.
 */
package com.zendevia.videofeed

import com.zendevia.videofeed.internal.State
import kotlinx.coroutines.flow.FlowCollector

internal class CurrentPositionCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<State> {
    override suspend fun emit(value: State) {
        downstream.emit(value.currentFeedElementPosition)
    }
}
