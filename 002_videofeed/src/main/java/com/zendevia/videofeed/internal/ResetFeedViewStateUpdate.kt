package com.zendevia.videofeed.internal

/**
 * Sets the view state to ErrorEffect before a new load.
 */
internal object ResetFeedViewStateUpdate : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(feedViewState = ErrorEffect.INSTANCE)
    }
}
