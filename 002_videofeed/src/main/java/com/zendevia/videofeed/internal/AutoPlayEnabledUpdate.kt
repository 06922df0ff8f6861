/*
 * Holds a fixed autoplay flag and, when invoked, returns a copy of the State with only
 * isAutoPlayEnabled replaced.
 */
package com.zendevia.videofeed.internal

internal class AutoPlayEnabledUpdate(
    private val autoPlayEnabled: Boolean
) : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(isAutoPlayEnabled = autoPlayEnabled)
    }
}
