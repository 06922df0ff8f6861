package com.zendevia.videofeed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Scrolls the RecyclerView to the given item position on the main thread.
 *
 * No scroll happens while the feed is shown as an expanded grid or while it is in PiP mode.
 */
internal suspend fun FwVideoFeedView.scrollToPositionOnMain(position: Int) {
    // Scrolling touches views, so it has to run on Main whatever dispatcher the caller uses.
    withContext(Dispatchers.Main) {
        if (!isExpandedGrid && !pipObservable.isInPipMode(embedInstanceId)) {
            binding.recyclerView.scrollToPosition(position)
        }
    }
}
