/*
 * Marks the holder as background, then recomputes its active state.
 */
package com.zendevia.videofeed.internal.adapters

internal class AutoPlayDisabler(
    private val owner: PlayerDeckViewHolder,
) : () -> Unit {
    override fun invoke() {
        owner.isForeground = false
        owner.updateActiveState()
    }
}
