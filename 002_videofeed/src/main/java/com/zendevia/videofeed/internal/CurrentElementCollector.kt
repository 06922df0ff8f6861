/*
 * Ignores each emitted integer and instead forwards the id of the repository's current feed
 * element, or null when there is none.
 */
package com.zendevia.videofeed.internal

import kotlinx.coroutines.flow.FlowCollector

class CurrentElementCollector(private val downstream: FlowCollector<String?>, private val viewModel: VideoFeedViewModel): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val currentElement = viewModel.feedRepository.getCurrentFeedElement()
        downstream.emit(currentElement?.id)
    }
}
