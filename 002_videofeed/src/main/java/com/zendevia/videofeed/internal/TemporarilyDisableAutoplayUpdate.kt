package com.zendevia.videofeed.internal

/**
 * enabled is always true, so this always clears the temporary-disable flag.
 */
internal class TemporarilyDisableAutoplayUpdate : (State) -> State {
    private val enabled: Boolean = true

    override fun invoke(state: State): State {
        return state.copy(isAutoplayTemporarilyDisabled = !enabled)
    }
}
