package com.zendevia.videofeed

import com.zendevia.videofeed.internal.ContentFeedState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only ContentFeedState values; anything else, null included, is dropped without error.
 */
private class ContentFeedStateFilterCollector(val downstream: FlowCollector<ContentFeedState>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is ContentFeedState) {
            downstream.emit(value)
        }
    }
}
