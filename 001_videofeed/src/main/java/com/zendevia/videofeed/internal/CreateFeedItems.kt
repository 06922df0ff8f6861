package com.zendevia.videofeed.internal

import com.zendevia.common.feed.FeedElement
import com.zendevia.common.feed.Livestream
import com.zendevia.common.feed.Video
import com.zendevia.videofeed.internal.adapters.FeedItem

internal fun VideoFeedStateHolder.createFeedItems(
    feedElements: List<FeedElement>,
    currentId: String?,
    autoPlayPosition: Int?,
    isPaused: Boolean,
    isInPip: Boolean,
): List<FeedItem> {
    // With a max item count set, only that many elements are kept.
    val feedElements = if (maxItemCount != null) {
        // E.g. maxItemCount 3 with 5 elements keeps the first 3, so autoPlayPosition 4 then
        // matches no item.
        feedElements.take(maxItemCount)
    } else {
        feedElements
    }

    return feedElements.mapIndexed { index, feedElement ->
        val shouldAutoPlay =
            if (hasStarted && autoPlayPosition != null && index == autoPlayPosition && !isInPip && !isPaused) {
                // Used as an expression, so this when must cover every FeedElement subtype.
                when (feedElement) {
                    is Video, is Livestream -> true
                }
            } else {
                false
            }
        // A null currentId marks no element active, so no item is in picture-in-picture.
        val isActive = currentId != null && feedElement.id == currentId
        // Active only in picture-in-picture, in the same embed instance that owns the
        // picture-in-picture player, and when the element id matches.
        val isInPipElement =
            isInPip && pipObservable.embedInstanceId == embedInstanceId && isActive

        FeedItem(
            feedElement,
            isAutoPlay = shouldAutoPlay,
            isInPip = isInPipElement,
            itemShape = itemShape
        )
    }
}
