package com.zendevia.videofeed.internal.adapters

import com.zendevia.common.feed.FeedElement
import com.zendevia.viewoptions.ItemShape

/**
 * Wrapper around a [FeedElement] carrying the overlay state used by the adapter.
 */
internal data class FeedItem(
    val feedElement: FeedElement,
    val isAutoPlay: Boolean,
    val isInPip: Boolean,
    val itemShape: ItemShape,
)
