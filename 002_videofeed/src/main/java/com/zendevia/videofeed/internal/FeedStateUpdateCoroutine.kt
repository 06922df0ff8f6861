package com.zendevia.videofeed.internal

import com.zendevia.common.feed.FeedElement

internal class FeedStateUpdateCoroutine(
    private val owner: VideoFeedStateHolder
) {
    suspend operator fun invoke(
        oldState: VideoFeedState,
        feeds: List<FeedElement>,
        currentFeedElementIndex: Int,
        isInPip: Boolean
    ): VideoFeedState {
        // The embed id comes from the repository's current element, not from the current index,
        // and is null when there is none.
        return oldState.copy(
            feeds = feeds,
            currentFeedElementPosition = currentFeedElementIndex,
            embedInstanceId = owner.feedRepository.getCurrentFeedElement()?.id,
            isInPip = isInPip
        )
    }
}
