/*
 * Copies a state, setting its feed view state to the given event.
 */
package com.zendevia.videofeed.internal

private class ErrorStateUpdate(
    private val errorState: FeedEvent,
) : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(feedViewState = errorState)
    }
}
