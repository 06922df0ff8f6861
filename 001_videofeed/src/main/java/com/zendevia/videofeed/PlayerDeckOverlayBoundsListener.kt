package com.zendevia.videofeed

import android.graphics.Rect

/**
 * Listener for [com.zendevia.videofeed.FwPlayerDeckView] overlay bounds change.
 */
public fun interface PlayerDeckOverlayBoundsListener {

    /**
     * Called when the bounds of active overlay in [com.zendevia.videofeed.FwPlayerDeckView] change.
     *
     * @param bounds list of active overlays bounds
     */
    public fun onActiveOverlayBoundsChanged(bounds: List<Rect>)
}
