/*
 * Item click listener that first tells the orchestrator to resync on close, then reports the item
 * and its position to the holder's listener.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View

internal class ItemClickHandler(
    private val viewHolder: PlayerDeckViewHolder,
    private val item: FeedItem,
    private val position: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        viewHolder.playerOrchestrator.reSyncRequiresOnClose()
        viewHolder.itemClickListener(item, position)
    }
}
