package com.zendevia.videofeed.internal

private class ClearLoadingUpdate : (FeedState) -> FeedState {
    /**
     * Constant true, so invoke always sets isAutoplayTemporarilyDisabled to false.
     */
    private val loading = true

    override fun invoke(state: FeedState): FeedState {
        return state.copy(isAutoplayTemporarilyDisabled = !loading)
    }
}
