/*
 * Stores a focus flag on the view holder, then has the holder recompute its active state from that
 * flag.
 */
package com.zendevia.videofeed.internal.adapters

internal class PlaybackFlagListener(private val viewHolder: PlayerDeckViewHolder) : (Boolean) -> Unit {
    override fun invoke(focused: Boolean) {
        viewHolder.isFocused = focused
        viewHolder.updateActiveState()
    }
}
