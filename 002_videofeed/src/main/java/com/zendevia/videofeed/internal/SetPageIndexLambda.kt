/*
 * Stores the given page position as the view model's autoplay position.
 */
package com.zendevia.videofeed.internal

class SetPageIndexLambda(private val viewModel: VideoFeedViewModel, private val position: Int) {
    suspend operator fun invoke() {
        viewModel.autoPlayPosition.position = position
    }
}
