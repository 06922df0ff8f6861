/*
 * When picture-in-picture turns on for this embed, cancels any running load job and releases the
 * autoplay player; false is ignored.
 */
package com.zendevia.videofeed.internal

import kotlinx.coroutines.flow.FlowCollector

class PipModeCollector(private val viewModel: VideoFeedViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value && viewModel.pipObservable.embedInstanceId == viewModel.embedInstanceId) {
            viewModel.loadingJob?.cancel()
            viewModel.autoplayPlayerManager.release()
        }
    }
}
