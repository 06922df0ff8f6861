package com.zendevia.videofeed

import com.zendevia.videofeed.internal.State
import com.zendevia.videofeed.internal.LoadingEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits true only while feedViewState is LoadingEvent and false for every other state, so
 * downstream gets a value on each State.
 */
internal class LoadingEventCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<State> {
    override suspend fun emit(value: State) {
        // Compares against the one shared INSTANCE, so every other event maps to false.
        downstream.emit(value.feedViewState == LoadingEvent.INSTANCE)
    }
}
