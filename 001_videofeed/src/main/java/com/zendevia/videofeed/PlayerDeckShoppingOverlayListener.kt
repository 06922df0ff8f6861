package com.zendevia.videofeed

/**
 * Listener for [com.zendevia.videofeed.FwPlayerDeckView] shopping overlay state changes.
 */
public fun interface PlayerDeckShoppingOverlayListener {

    /**
     * Called when the state of shopping overlay in [com.zendevia.videofeed.FwPlayerDeckView]
     * is changed.
     *
     * @param isOpen Whether the shopping overlay is open.
     */
    public fun onShoppingOverlayStateChanged(isOpen: Boolean)
}
