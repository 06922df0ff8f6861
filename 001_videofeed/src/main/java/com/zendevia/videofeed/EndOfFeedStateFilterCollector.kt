package com.zendevia.videofeed

import com.zendevia.videofeed.internal.EndOfFeedState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only EndOfFeedState values; anything else, null included, is dropped without error.
 */
private class EndOfFeedStateFilterCollector(val downstream: FlowCollector<EndOfFeedState>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The is-check smart-casts the value, so it goes downstream typed as EndOfFeedState.
        if (value is EndOfFeedState) {
            downstream.emit(value)
        }
    }
}
