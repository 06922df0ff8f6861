/*
 * Hands its call to the store's seen-id collection, which returns Nothing, so it never completes
 * normally.
 */
package com.zendevia.videofeed.internal

import kotlinx.coroutines.CoroutineScope

internal class ObserveFeedCoroutine(
    private val store: VideoFeedStore,
) {
    suspend operator fun invoke(scope: CoroutineScope): Nothing = store.collectSeenIds()
}
