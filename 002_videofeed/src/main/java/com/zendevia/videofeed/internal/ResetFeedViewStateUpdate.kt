package com.zendevia.videofeed.internal

/**
 * Sets the view state to LoadingEffect before a new load.
 */
internal object ResetFeedViewStateUpdate : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(feedViewState = LoadingEffect.INSTANCE)
    }
}
