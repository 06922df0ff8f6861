/*
 * Collects the PIP mode state flow until cancelled, handing each value to PipModeCollector.
 */
package com.zendevia.videofeed.internal

class PipModeObserver(private val viewModel: VideoFeedViewModel) {
    suspend operator fun invoke() {
        viewModel.pipObservable.isInPipModeStateFlow()
            .collect(PipModeCollector(viewModel))
    }
}
