package com.zendevia.videofeed.internal

/**
 * Sets isAutoplayTemporarilyDisabled to false and keeps every other field.
 */
internal class ClearAutoplayDisableUpdate : (State) -> State {
    override fun invoke(state: State): State {
        // isAutoPlayEnabled is left as is; only the temporary flag is reset.
        return state.copy(isAutoplayTemporarilyDisabled = false)
    }
}
