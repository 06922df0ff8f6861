package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.player.common.PlayerOrchestrator

internal class ReSyncItemClickListener(
    private val adapter: PlayerDeckViewHolder,
    private val item: PlayerDeckItem,
    private val index: Int,
) : Function1<View, Unit> {
    /**
     * The resync flag is set before the click handler runs, so it is already in place when that
     * handler opens the player.
     */
    override fun invoke(view: View) {
        (adapter.feedTracker.value as PlayerOrchestrator).reSyncRequiresOnClose()

        adapter.itemClickListener.invoke(item, index)
    }
}
