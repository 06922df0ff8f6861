/*
 * Suspends briefly through yield, then emits its single FeedAction into the holder's events.
 */
package com.zendevia.videofeed.internal

import kotlinx.coroutines.yield

internal class EmitEventLambda(
    private val viewModel: VideoFeedStateHolder,
    private val event: FeedAction
) {
    suspend operator fun invoke() {
        yield()
        viewModel.events.emit(event)
    }
}
