package com.zendevia.videofeed.internal

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class LoadFeedCoroutine(
    val block: suspend () -> Unit,
    val holder: VideoFeedStateHolder,
    val request: PageLoadKind
) {
    /**
     * Runs the block, then loads the page; both are skipped on cancellation.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            block()
            holder.loadPage(request)
        } catch (e: CancellationException) {
            // Only the current page job resets the state to IdleEvent, so a stale
            // cancelled job cannot overwrite a newer load; cancellation is rethrown.
            if (holder.pageJob == scope.coroutineContext[Job]) {
                holder.uiState.value = IdleEvent.INSTANCE
            }
            throw e
        }
    }
}
