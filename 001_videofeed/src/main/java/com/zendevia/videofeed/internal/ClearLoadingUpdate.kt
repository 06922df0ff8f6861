package com.zendevia.videofeed.internal

internal class ClearLoadingUpdate : (State) -> State {
    /**
     * Constant true, so invoke always sets isAutoplayTemporarilyDisabled to false.
     */
    private val loading = true

    override fun invoke(state: State): State {
        return state.copy(isAutoplayTemporarilyDisabled = !loading)
    }
}
