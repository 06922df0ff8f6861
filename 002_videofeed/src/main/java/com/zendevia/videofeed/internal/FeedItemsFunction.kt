/*
 * Maps feed elements to FeedItem rows, marking which one is the current picture-in-picture element
 * and which one autoplays.
 */
package com.zendevia.videofeed.internal

import com.zendevia.common.feed.FeedElement
import com.zendevia.common.feed.Livestream
import com.zendevia.common.feed.Video
import com.zendevia.videofeed.internal.adapters.FeedItem

class FeedItemsFunction(private val viewModel: VideoFeedViewModel) {
    operator fun invoke(
        elements: List<FeedElement>,
        currentId: String?,
        autoPlayPosition: Int,
        isPaused: Boolean,
        isInPip: Boolean,
    ): List<FeedItem> {
        return elements.mapIndexed { index, element ->
            val isCurrent = currentId != null && element.id == currentId
            // Marked only when this embed owns picture-in-picture and the element matches
            // currentId.
            val isInPipElement =
                isInPip && viewModel.pipObservable.embedInstanceId == viewModel.embedInstanceId && isCurrent
            // Autoplay goes only to index autoPlayPosition, never while paused or in PIP;
            // autoPlayPosition 2 flags the third element.
            val isAutoPlay = if (viewModel.shouldAutoPlay && index == autoPlayPosition && !isInPip && !isPaused) {
                when (element) {
                    is Video, is Livestream -> true
                }
            } else false
            val shape = viewModel.itemShape
            FeedItem(element, isAutoPlay, isInPipElement, shape)
        }
    }
}
