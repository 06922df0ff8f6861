/*
 * Returns a copy of the feed state with currentFeedElementId set to null, leaving every other
 * field as it was.
 */
package com.zendevia.videofeed.internal

internal object ClearCurrentFeedElementIdReducer : (VideoFeedState) -> VideoFeedState {
    override fun invoke(state: VideoFeedState): VideoFeedState {
        return state.copy(currentFeedElementId = null)
    }
}
