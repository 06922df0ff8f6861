package com.zendevia.videofeed.internal

import kotlinx.coroutines.yield

class EmitItemsLambda(private val viewModel: VideoFeedViewModel, private val items: FeedAction) {
    suspend operator fun invoke() {
        // Yields first so other pending coroutines run before the event is emitted.
        yield()
        viewModel.events.emit(items)
    }
}
