/*
 * Feeds isInPipModeStateFlow into a PipModeCollector and does not return until its coroutine is
 * cancelled.
 */
package com.zendevia.videofeed.internal

internal class PipModeObserver(private val viewModel: VideoFeedStateHolder) {

    suspend operator fun invoke() {
        viewModel.pipObservable.isInPipModeStateFlow.collect(PipModeCollector(viewModel))
    }
}
