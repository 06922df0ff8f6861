package com.zendevia.videofeed.internal

import com.zendevia.common.feed.FeedElement

internal class FeedStateUpdateCoroutine(
    private val owner: VideoFeedStateHolder
) {
    suspend operator fun invoke(
        oldState: VideoFeedState,
        feeds: List<FeedElement>,
        selectedFeedIndex: Int,
        isSelectedFeedInPip: Boolean
    ): VideoFeedState {
        // The embed id comes from the repository's current element, not from the selected index,
        // and is null when there is none.
        return oldState.copy(
            feeds = feeds,
            currentFeedElementPosition = selectedFeedIndex,
            embedInstanceId = owner.feedRepository.getCurrentFeedElement()?.id,
            isInPip = isSelectedFeedInPip
        )
    }
}
