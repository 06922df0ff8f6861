package com.zendevia.videofeed.internal

import com.zendevia.common.feed.FeedElement
import com.zendevia.common.feed.Livestream
import com.zendevia.common.feed.Video
import com.zendevia.videofeed.internal.adapters.FeedItem

internal fun VideoFeedStateHolder.createFeedItems(
    feedElements: List<FeedElement>,
    activeItemId: String?,
    activeElementIndex: Int?,
    startOnMute: Boolean,
    shouldResumePlayback: Boolean,
): List<FeedItem> {
    // With a start index set, only the elements before that index are kept.
    val feedElements = if (startIndex != null) {
        feedElements.take(startIndex!!)
    } else {
        feedElements
    }

    return feedElements.mapIndexed { index, feedElement ->
        val shouldAutoPlay =
            if (hasStarted && activeElementIndex != null && index == activeElementIndex && !shouldResumePlayback && !startOnMute) {
                when (feedElement) {
                    is Video, is Livestream -> true
                }
            } else {
                false
            }
        val isActive = activeItemId != null && feedElement.id == activeItemId
        // Active only when resuming playback in the same embed instance that owns the
        // picture-in-picture player, and the element id matches.
        val shouldMoveToExternalPlayer =
            shouldResumePlayback && pipObservable.embedInstanceId == embedInstanceId && isActive

        FeedItem(
            feedElement,
            isAutoPlay = shouldAutoPlay,
            isInPip = shouldMoveToExternalPlayer,
            itemShape = itemShape
        )
    }
}
