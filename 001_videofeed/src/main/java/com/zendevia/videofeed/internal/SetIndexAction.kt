package com.zendevia.videofeed.internal

/**
 * Internal use only.
 *
 * Sets [State.autoPlayPosition] to the given [index].
 */
internal class SetIndexAction(
    private val store: VideoFeedStore,
    private val index: Int
) {
    suspend operator fun invoke() {
        // The index is stored as given, with no bounds check against the feed size.
        store.updateState { it.copy(autoPlayPosition = index) }
    }
}
