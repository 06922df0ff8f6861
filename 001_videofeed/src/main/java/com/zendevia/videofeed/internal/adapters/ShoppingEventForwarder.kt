/*
 * Passes each shopping tracking event to the holder's autoplay tracking commander and drops it
 * when none is set.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.shopping.ShoppingTrackingEvent

internal class ShoppingEventForwarder(
    private val owner: PlayerDeckViewHolder,
) : (ShoppingTrackingEvent) -> Unit {
    override fun invoke(event: ShoppingTrackingEvent) {
        owner.autoPlayTrackingCommander?.handleShoppingEvent(event)
    }
}
