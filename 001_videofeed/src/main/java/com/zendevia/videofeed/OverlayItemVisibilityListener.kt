/*
 * Keeps the deck's collection of visible overlay item views current and reports overlay state to
 * the shopping overlay listener.
 */
package com.zendevia.videofeed

import android.view.View

internal class OverlayItemVisibilityListener(private val deckView: FwPlayerDeckView) :
    ((Boolean, View) -> Unit) {
    override fun invoke(isVisible: Boolean, itemView: View) {
        val wasOverlayVisible = deckView.activeOverlayItemViews.isNotEmpty()
        if (isVisible) {
            deckView.activeOverlayItemViews.add(itemView)
        } else {
            deckView.activeOverlayItemViews.remove(itemView)
        }
        val isOverlayVisible = deckView.activeOverlayItemViews.isNotEmpty()
        // Fires only on an empty/non-empty change, so adding a second visible view sends nothing.
        if (wasOverlayVisible != isOverlayVisible) {
            deckView.shoppingOverlayListener?.onShoppingOverlayStateChanged(isOverlayVisible)
        }
        // Bounds are pushed on every call, even without a state change.
        deckView.pushOverlayBounds()
    }
}
