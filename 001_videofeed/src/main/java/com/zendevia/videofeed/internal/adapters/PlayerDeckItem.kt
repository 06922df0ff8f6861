/*
 * Immutable entry for one deck slot: a feed element plus aspect ratio and display flags. As a data
 * class, equality and copy cover all seven fields.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.common.feed.FeedElement

data class PlayerDeckItem(
        val feedElement: FeedElement,
        val aspectRatio: Double,
        val muteAudio: Boolean,
        val isAutoPlay: Boolean,
        val isInPip: Boolean,
        val showLiveBadge: Boolean,
        val isTrailer: Boolean
) {
    fun copyWithElement(newElement: FeedElement): PlayerDeckItem = copy(feedElement = newElement)
}
