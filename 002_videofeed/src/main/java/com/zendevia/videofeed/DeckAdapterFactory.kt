/*
 * Builds a VideoFeedAdapter wired to the deck view's item-click and accessibility-focus handlers;
 * the scope lambda reads the view's scope when called, not at construction.
 */
package com.zendevia.videofeed

import com.zendevia.videofeed.internal.adapters.VideoFeedAdapter

private class DeckAdapterFactory(private val view: FwPlayerDeckView) : () -> VideoFeedAdapter {
    override fun invoke(): VideoFeedAdapter {
        return VideoFeedAdapter(
            view::onAdapterFeedItemClick,
            view::onAdapterFeedItemAccessibilityFocused,
            { view.scope }
        )
    }
}
