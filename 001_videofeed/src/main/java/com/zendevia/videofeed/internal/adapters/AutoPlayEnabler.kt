/*
 * Marks the holder as foreground, then recomputes its active state.
 */
package com.zendevia.videofeed.internal.adapters

internal class AutoPlayEnabler(
    private val owner: PlayerDeckViewHolder,
) : () -> Unit {
    override fun invoke() {
        owner.isForeground = true
        owner.updateActiveState()
    }
}
