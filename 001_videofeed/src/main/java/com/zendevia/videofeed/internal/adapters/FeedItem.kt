package com.zendevia.videofeed.internal.adapters

import com.zendevia.common.feed.FeedElement
import com.zendevia.viewoptions.ItemShape

/**
 * A [FeedElement] together with its rendering flags ([isAutoPlay], [isInPip]) and [itemShape].
 */
internal data class FeedItem(
    val feedElement: FeedElement,
    val isAutoPlay: Boolean,
    val isInPip: Boolean,
    val itemShape: ItemShape
)
