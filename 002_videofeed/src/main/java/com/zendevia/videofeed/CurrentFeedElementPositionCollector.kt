/*
 * Turns each incoming value, which must be a VideoFeedState at runtime, into one emission of its
 * current feed element position.
 */
package com.zendevia.videofeed

import com.zendevia.videofeed.internal.VideoFeedState
import kotlinx.coroutines.flow.FlowCollector

internal class CurrentFeedElementPositionCollector<T>(
    private val downstream: FlowCollector<Int>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as VideoFeedState).currentFeedElementPosition)
    }
}
