package com.zendevia.videofeed

import com.zendevia.videofeed.internal.ErrorFeedState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only ErrorFeedState values; anything else, null included, is dropped without error.
 */
private class ErrorFeedStateFilterCollector(val downstream: FlowCollector<ErrorFeedState>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is ErrorFeedState) {
            downstream.emit(value)
        }
    }
}
