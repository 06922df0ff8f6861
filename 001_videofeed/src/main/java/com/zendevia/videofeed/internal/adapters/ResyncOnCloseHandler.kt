package com.zendevia.videofeed.internal.adapters

import android.view.View

internal class ResyncOnCloseHandler(
    private val host: PlayerDeckViewHolder,
    private val item: PlayerDeckItem,
    private val position: Int
) : (View) -> Unit {
    /**
     * The resync request is made before the item item is dispatched, so it is already pending
     * when the item runs.
     */
    override fun invoke(v: View) {
        host.playerOrchestrator.value.reSyncRequiresOnClose()
        host.onItemAction(item, position)
    }
}
