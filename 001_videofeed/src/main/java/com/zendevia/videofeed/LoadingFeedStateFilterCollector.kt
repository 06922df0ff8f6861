/*
 * Passes only LoadingFeedState values on to the downstream collector, narrowing an untyped stream.
 */
package com.zendevia.videofeed

import com.zendevia.videofeed.internal.LoadingFeedState
import kotlinx.coroutines.flow.FlowCollector

private class LoadingFeedStateFilterCollector(val downstream: FlowCollector<LoadingFeedState>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any other value, including null, is discarded silently.
        if (value is LoadingFeedState) {
            downstream.emit(value)
        }
    }
}
