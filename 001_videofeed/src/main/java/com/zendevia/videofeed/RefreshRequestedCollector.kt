package com.zendevia.videofeed

import com.zendevia.videofeed.internal.FeedState
import com.zendevia.videofeed.internal.RefreshRequestedEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits true only while feedViewState is RefreshRequestedEvent and false for every other state, so
 * downstream gets a value on each FeedState.
 */
internal class RefreshRequestedCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<FeedState> {
    override suspend fun emit(value: FeedState) {
        downstream.emit(value.feedViewState == RefreshRequestedEvent)
    }
}
