package com.zendevia.videofeed.internal

import kotlinx.coroutines.CoroutineScope

private class LoadFeedCoroutine2(
    private val loader: VideoFeedStore,
) {
    /**
     * Suspends until cancelled; scope is not used.
     */
    suspend operator fun invoke(scope: CoroutineScope) = loader.collectSeenIds()
}
