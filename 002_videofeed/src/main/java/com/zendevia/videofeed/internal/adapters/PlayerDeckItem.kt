/*
 * Immutable per-item data for the deck: the feed element plus its aspect ratio and display flags.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.common.feed.FeedElement

internal data class PlayerDeckItem(
    val feedElement: FeedElement,
    val aspectRatio: Double,
    val muteAudio: Boolean,
    val isAutoPlay: Boolean,
    val isInPip: Boolean,
    val showLiveBadge: Boolean,
    val isTrailer: Boolean,
)
