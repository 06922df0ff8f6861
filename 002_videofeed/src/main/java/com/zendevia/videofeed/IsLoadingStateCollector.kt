/*
 * Per-state mapping from VideoFeedState to a Boolean loading flag; IsLoadingStateFlow wraps its
 * downstream collector in this class.
 */
package com.zendevia.videofeed

import com.zendevia.videofeed.internal.LoadingEffect
import com.zendevia.videofeed.internal.VideoFeedState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each state to whether feedViewState equals LoadingEffect.
 */
internal class IsLoadingStateCollector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Each state yields one emission, so consecutive equal flags are forwarded again.
        downstream.emit((value as VideoFeedState).feedViewState == LoadingEffect)
    }
}
