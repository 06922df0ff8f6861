package com.zendevia.videofeed

import com.zendevia.videofeed.internal.ErrorEffect
import com.zendevia.videofeed.internal.VideoFeedState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each state to whether feedViewState equals ErrorEffect.
 */
internal class IsErrorStateCollector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Throws ClassCastException when the value is not a VideoFeedState.
        downstream.emit((value as VideoFeedState).feedViewState == ErrorEffect)
    }
}
