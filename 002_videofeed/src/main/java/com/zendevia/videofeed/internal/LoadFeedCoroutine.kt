package com.zendevia.videofeed.internal

/**
 * Order matters: loading intent, then view reset, then the first page load.
 */
internal class LoadFeedCoroutine(private val owner: VideoFeedStateStore) {
    suspend operator fun invoke() {
        owner.sendAction(LoadingIntent)
        owner.updateState(ResetFeedViewStateUpdate)
        owner.loadFirstPage()
    }
}
