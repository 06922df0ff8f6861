package com.zendevia.videofeed.internal.adapters

import android.view.View

internal class ResyncOnCloseHandler(
    private val host: PlayerDeckViewHolder,
    private val action: PlayerDeckItem,
    private val position: Int
) : (View) -> Unit {
    /**
     * The resync request is made before the item action is dispatched, so it is already pending
     * when the action runs.
     */
    override fun invoke(v: View) {
        host.playerOrchestrator.value.reSyncRequiresOnClose()
        host.onItemAction(action, position)
    }
}
