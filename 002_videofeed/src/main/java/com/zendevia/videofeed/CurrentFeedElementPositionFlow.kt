/*
 * Flow of Int that, on every collect call, collects the VideoFeedState source through a new
 * CurrentFeedElementPositionCollector, so each state produces one position emission, repeats
 * included.
 */
package com.zendevia.videofeed

import com.zendevia.videofeed.internal.VideoFeedState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CurrentFeedElementPositionFlow(
    private val source: Flow<VideoFeedState>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(CurrentFeedElementPositionCollector(collector))
    }
}
