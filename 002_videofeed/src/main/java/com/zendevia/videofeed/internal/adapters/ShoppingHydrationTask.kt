/*
 * Requests shopping hydration for a list of videos from the owner's overlay. The result is applied
 * only while the owner still shows this item's feed element.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.common.feed.Video
import java.util.concurrent.CancellationException

internal class ShoppingHydrationTask(
    private val owner: PlayerDeckViewHolder,
    private val videos: List<Video>,
    private val item: PlayerDeckItem
) {

    suspend operator fun invoke() {
        // Cancellation is rethrown so the coroutine still stops. Any other failure ends the task
        // without touching the holder.
        val hydrated = try {
            owner.binding.shoppingOverlay.requestHydration(videos)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return
        }

        try {
            // If the owner's current video id no longer matches this item's id, the hydrated
            // result is discarded.
            if (owner.currentVideoId == item.feedElement.id) {
                owner.applyShoppingVideos(hydrated)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
    }
}
