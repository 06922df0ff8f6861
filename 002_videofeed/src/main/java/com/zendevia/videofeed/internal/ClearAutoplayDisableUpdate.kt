package com.zendevia.videofeed.internal

/**
 * This always clears the temporary-disable flag.
 */
internal class ClearAutoplayDisableUpdate : (State) -> State {
    override fun invoke(state: State): State {
        // Applying it twice gives the same result as applying it once.
        return state.copy(isAutoplayTemporarilyDisabled = false)
    }
}
