/*
 * Copies a state, replacing its autoplay flag with the constructor's value.
 */
package com.zendevia.videofeed.internal

internal class AutoPlayEnabledUpdate(private val autoPlayEnabled: Boolean) : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(isAutoPlayEnabled = autoPlayEnabled)
    }
}
