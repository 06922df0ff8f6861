package com.zendevia.videofeed.internal

/**
 * Replaces only the view state with the given error event.
 */
private class ErrorStateUpdate(
    private val errorState: FeedEvent,
) : (FeedState) -> FeedState {
    override fun invoke(state: FeedState): FeedState {
        return state.copy(feedViewState = errorState)
    }
}
