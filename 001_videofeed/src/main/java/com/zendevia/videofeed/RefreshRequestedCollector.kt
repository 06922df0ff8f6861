package com.zendevia.videofeed

import com.zendevia.videofeed.internal.State
import com.zendevia.videofeed.internal.RefreshRequestedEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits true only while feedViewState is RefreshRequestedEvent and false for every other state, so
 * downstream gets a value on each State.
 */
internal class RefreshRequestedCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<State> {
    override suspend fun emit(value: State) {
        downstream.emit(value.feedViewState == RefreshRequestedEvent.INSTANCE)
    }
}
