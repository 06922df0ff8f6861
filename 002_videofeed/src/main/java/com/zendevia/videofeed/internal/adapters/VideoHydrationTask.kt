/*
 * Hydrates one video through the owner's videoHydration value. If the owner still shows the same
 * item and the call to action has changed, the task rebinds that item at the given index with the
 * hydrated video.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.common.feed.Video
import java.util.concurrent.CancellationException

internal class VideoHydrationTask(
    private val owner: PlayerDeckViewHolder,
    private val video: Video,
    private val item: PlayerDeckItem,
    private val index: Int
) {

    suspend operator fun invoke() {
        // Cancellation is rethrown so the coroutine still stops. Any other hydration failure ends
        // the task and leaves the item as it was.
        val hydrated = try {
            owner.videoHydration.value.hydrate(video)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return
        }

        try {
            // Only the call to action decides whether to rebind. A hydrated video whose
            // callToAction equals the original causes no rebind, even if other fields differ.
            if (owner.currentVideoId == item.feedElement.id &&
                hydrated.callToAction != video.callToAction) {
                PlayerDeckViewHolder.rebindItem(owner, item, hydrated, index)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
    }
}
