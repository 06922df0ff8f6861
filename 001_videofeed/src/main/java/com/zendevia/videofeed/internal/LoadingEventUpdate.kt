/*
 * Copies a state with its feed view state set to loading.
 */
package com.zendevia.videofeed.internal

internal object LoadingEventUpdate : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(feedViewState = LoadingEvent.INSTANCE)
    }
}
