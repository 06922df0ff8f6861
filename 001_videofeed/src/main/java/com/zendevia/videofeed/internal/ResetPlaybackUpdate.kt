package com.zendevia.videofeed.internal

/**
 * Sets the view state to loading and keeps every other field.
 */
private object ResetPlaybackUpdate : (FeedState) -> FeedState {
    override fun invoke(state: FeedState): FeedState {
        return state.copy(feedViewState = LoadingStateUpdater)
    }
}
