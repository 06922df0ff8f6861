package com.zendevia.videofeed

import com.zendevia.videofeed.internal.VideoFeedState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that is true while the feed view state is LoadingEffect.
 */
internal class IsLoadingStateFlow(
    private val source: Flow<VideoFeedState>,
) : Flow<Boolean> {
    /**
     * Each collect call collects source again and wraps the given collector in a new
     * IsLoadingStateCollector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Emits once per upstream state, repeats included.
        source.collect(IsLoadingStateCollector(collector))
    }
}
