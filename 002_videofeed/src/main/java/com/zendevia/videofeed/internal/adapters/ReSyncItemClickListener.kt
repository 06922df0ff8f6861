/*
 * On click, first calls reSyncRequiresOnClose on the owner's player orchestrator, then passes the
 * item and its index to the owner's itemClickListener.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.player.common.PlayerOrchestrator

internal class ReSyncItemClickListener(
    private val owner: PlayerDeckViewHolder,
    private val item: PlayerDeckItem,
    private val index: Int,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        (owner.playerOrchestrator.value as PlayerOrchestrator).reSyncRequiresOnClose()

        owner.itemClickListener.invoke(item, index)
    }
}
