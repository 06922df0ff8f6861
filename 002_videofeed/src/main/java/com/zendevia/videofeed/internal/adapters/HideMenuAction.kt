/*
 * Wraps a holder as a no-argument callback that dismisses its option menu.
 */
package com.zendevia.videofeed.internal.adapters

internal class HideMenuAction(
    private val viewHolder: PlayerDeckViewHolder,
) : () -> Unit {
    override fun invoke() {
        viewHolder.dismissOptionMenu()
    }
}
