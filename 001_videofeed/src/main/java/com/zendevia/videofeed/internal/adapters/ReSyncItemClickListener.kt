/*
 * Deck item click handler: it first marks the player orchestrator for re-sync on close, then
 * forwards the item and position to onItemAction.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View

internal class ReSyncItemClickListener(
    private val holder: PlayerDeckViewHolder,
    private val item: PlayerDeckItem,
    private val position: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        holder.playerOrchestrator.value.reSyncRequiresOnClose()
        holder.onItemAction(item, position)
    }
}
