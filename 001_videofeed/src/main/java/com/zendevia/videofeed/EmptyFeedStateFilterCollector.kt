/*
 * Narrows a stream of any values to EmptyFeedState by forwarding only matching values downstream.
 */
package com.zendevia.videofeed

import com.zendevia.videofeed.internal.EmptyFeedState
import kotlinx.coroutines.flow.FlowCollector

private class EmptyFeedStateFilterCollector(val downstream: FlowCollector<EmptyFeedState>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Null and other types are dropped without error.
        if (value is EmptyFeedState) {
            downstream.emit(value)
        }
    }
}
