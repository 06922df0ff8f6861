/*
 * A flow collector that ignores each incoming Int and instead forwards the id of the repository's
 * current feed element, or null if there is none.
 */
package com.zendevia.videofeed.internal

import kotlinx.coroutines.flow.FlowCollector

internal class FeedIdMapper(
    private val downstream: FlowCollector<String?>,
    private val viewModel: VideoFeedStateHolder
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val currentFeedElement = viewModel.feedRepository.getCurrentFeedElement()
        downstream.emit(currentFeedElement?.id)
    }
}
