/*
 * Returns a copy of the State with only feedViewState swapped for the given effect.
 */
package com.zendevia.videofeed.internal

internal class FeedViewStateUpdate(private val feedViewState: FeedEffect) :
    (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(feedViewState = feedViewState)
    }
}
