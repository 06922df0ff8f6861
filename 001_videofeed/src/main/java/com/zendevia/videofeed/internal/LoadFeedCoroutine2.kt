package com.zendevia.videofeed.internal

import kotlinx.coroutines.CoroutineScope

internal class LoadFeedCoroutine2(
    private val loader: VideoFeedStore,
) {
    /**
     * Suspends until cancelled; scope is not used.
     */
    suspend operator fun invoke(scope: CoroutineScope): Nothing = loader.collectSeenIds()
}
