/*
 * Yields once, then emits the stored action to the view model's events.
 */
package com.zendevia.videofeed.internal

import kotlinx.coroutines.yield

class EmitActionLambda(private val viewModel: VideoFeedViewModel, private val action: FeedAction) {
    suspend operator fun invoke() {
        yield()
        viewModel.events.emit(action)
    }
}
