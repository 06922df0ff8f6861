/*
 * Sets autoPlayPosition to the given index when invoked and keeps every other state field.
 */
package com.zendevia.videofeed.internal

internal class SelectIndexCoroutine(
    private val viewModel: VideoFeedStateHolder,
    private val index: Int
) {
    suspend operator fun invoke() {
        viewModel.updateState {
            it.copy(autoPlayPosition = index)
        }
    }
}
