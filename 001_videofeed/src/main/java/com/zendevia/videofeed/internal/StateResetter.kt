package com.zendevia.videofeed.internal

/**
 * Internal use only.
 *
 * Resets [State.autoPlayPosition] to 0.
 */
internal object StateResetter : (State) -> State {
    /**
     * Returns a copy with only autoPlayPosition reset; other fields stay unchanged.
     */
    override fun invoke(state: State): State = state.copy(autoPlayPosition = 0)
}
