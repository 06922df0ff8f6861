package com.zendevia.videofeed.internal

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class PageLoadBlock(
    private val block: suspend () -> Unit,
    private val store: VideoFeedStore,
    private val request: PageLoadKind,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            // run the caller's action before the page is loaded
            block()
            // The page load starts only after block returns, so a throwing block skips the load.
            store.loadPage(request)
        } catch (cancellation: CancellationException) {
            // reset the state only if this coroutine is still the current feed job
            if (store.feedJob == scope.coroutineContext[Job]) {
                store.updateState(ResetStateUpdater)
            }
            // Rethrown so cancellation still propagates to the parent scope.
            throw cancellation
        }
    }
}
