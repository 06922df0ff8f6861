package com.zendevia.videofeed.internal

/**
 * Same result as ResetFeedViewStateUpdate: feedViewState becomes LoadingEffect.
 */
internal object ClearFeedViewStateUpdate : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(feedViewState = LoadingEffect.INSTANCE)
    }
}
