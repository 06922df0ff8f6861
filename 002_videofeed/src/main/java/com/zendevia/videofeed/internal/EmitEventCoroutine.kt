package com.zendevia.videofeed.internal

import kotlinx.coroutines.yield

internal suspend fun VideoFeedStateHolder.emitEvent(event: FeedIntent) {
    // Yield once before emitting so other pending coroutines can run first.
    yield()
    // Runs after yielding, so already queued coroutines get a turn before the event is emitted.
    mutableEvents.emit(event)
}
