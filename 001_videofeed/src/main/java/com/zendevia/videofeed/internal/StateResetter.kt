package com.zendevia.videofeed.internal

/**
 * Internal use only.
 *
 * Resets [FeedState.autoPlayPosition] to 0. Has no captures.
 */
internal object StateResetter : (FeedState) -> FeedState {
    /**
     * Returns a copy with only autoPlayPosition reset; other fields stay unchanged.
     */
    override fun invoke(state: FeedState): FeedState = state.copy(autoPlayPosition = 0)
}
