/*
 * Restarts the feed: shows loading, clears stored data, closes this embed's PIP, then loads the
 * first page again.
 */
package com.zendevia.videofeed.internal

class ResetFeedLambda(private val viewModel: VideoFeedViewModel) {
    suspend operator fun invoke() {
        viewModel.dispatch(LoadingAction)
        viewModel.mutableState.value = LoadingEffect
        viewModel.feedRepository.clearData()
        viewModel.pipCommander.closePip(viewModel.embedInstanceId)
        viewModel.loadFirstPage()
    }
}
