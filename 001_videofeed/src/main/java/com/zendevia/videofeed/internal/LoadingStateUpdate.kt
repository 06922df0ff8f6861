package com.zendevia.videofeed.internal

/**
 * The flag is written to isAutoPlayEnabled as passed, unchanged.
 */
private class LoadingStateUpdate(private val loading: Boolean) : (FeedState) -> FeedState {
    override fun invoke(state: FeedState): FeedState {
        return state.copy(isAutoPlayEnabled = loading)
    }
}
