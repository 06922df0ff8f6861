/*
 * Clears the feed repository's data, then calls closePip with this holder's embedInstanceId.
 */
package com.zendevia.videofeed.internal

internal class ClosePipLambda(private val viewModel: VideoFeedStateHolder) {
    suspend operator fun invoke() {
        viewModel.feedRepository.clearData()
        viewModel.pipCommander.closePip(viewModel.embedInstanceId)
    }
}
