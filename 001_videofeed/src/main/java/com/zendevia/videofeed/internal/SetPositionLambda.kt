/*
 * When invoked, writes the given position into the holder's currentIndex.
 */
package com.zendevia.videofeed.internal

internal class SetPositionLambda(
    private val viewModel: VideoFeedStateHolder,
    private val position: Int
) {
    suspend operator fun invoke() {
        viewModel.currentIndex.value = position
    }
}
