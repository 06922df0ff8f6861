/*
 * Hydrates the video through the holder. It rebinds the call to action only when the holder still
 * shows this element and the hydrated call to action differs from the original. A hydration
 * failure ends the task quietly, and cancellation is rethrown so it propagates.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.common.feed.Video
import java.util.concurrent.CancellationException

internal class VideoHydrationTask(
    private val owner: PlayerDeckViewHolder,
    private val video: Video,
    private val item: PlayerDeckItem,
    private val position: Int,
) {
    suspend fun run() {
        val hydrated = try {
            owner.videoHydration.hydrate(video)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return
        }

        try {
            if (owner.currentItemId == item.feedElement.id && hydrated.callToAction != video.callToAction) {
                owner.bindCallToAction(item, hydrated)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures while rebinding the call to action are ignored.
        }
    }
}
