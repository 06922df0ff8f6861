package com.zendevia.videofeed

import com.zendevia.videofeed.internal.LoadDataFeedState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only LoadDataFeedState values; anything else, null included, is dropped without error.
 */
private class LoadDataFeedStateFilterCollector(val downstream: FlowCollector<LoadDataFeedState>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is LoadDataFeedState) {
            // Emitting suspends until downstream has handled the value, so upstream waits on it.
            downstream.emit(value)
        }
    }
}
