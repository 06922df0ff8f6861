/*
 * Function object that forwards a deck adapter item click, with its session index, to the owning
 * player deck view.
 */
package com.zendevia.videofeed

import com.zendevia.videofeed.internal.adapters.PlayerDeckItem

internal class AdapterFeedItemClickListener(private val deckView: FwPlayerDeckView) :
    ((PlayerDeckItem, Int) -> Unit) {
    override fun invoke(playerDeckItem: PlayerDeckItem, sessionIndex: Int) =
        deckView.onAdapterFeedItemClick(playerDeckItem, sessionIndex)
}
