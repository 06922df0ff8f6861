/*
 * Forwards each shopping tracking event to the owner's autoPlayCommander. Events are dropped while
 * that commander is null.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.shopping.ShoppingTrackingEvent

internal class ShoppingEventHandler(val owner: PlayerDeckViewHolder) : Function1<ShoppingTrackingEvent, Unit> {

    override fun invoke(event: ShoppingTrackingEvent) {
        owner.autoPlayCommander?.handleShoppingEvent(event)
    }

}
