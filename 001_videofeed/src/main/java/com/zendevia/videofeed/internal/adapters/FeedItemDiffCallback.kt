package com.zendevia.videofeed.internal.adapters

import androidx.recyclerview.widget.DiffUtil
import com.zendevia.common.feed.Livestream

/**
 * DiffUtil callback for efficient RecyclerView updates.
 *
 * **Item Identity:**
 * - Uses [FeedElement.id] + [FeedElement.sourcePlaylistId] to identify items
 *
 * **Content Equality:**
 * - Uses data class [equals] for full content comparison
 *
 * **Payload Changes:**
 * Returns payloads for efficient partial updates:
 * - **Autoplay change:** Payload to update video playback
 * - **PiP change:** Payload to update the PiP view and live badge
 * - **Status change:** Payload for livestream status toggle
 */
internal class FeedItemDiffCallback : DiffUtil.ItemCallback<FeedItem>() {

    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        // Same if it's the same feed element from the same source
        return oldItem.feedElement.id == newItem.feedElement.id &&
            oldItem.feedElement.sourcePlaylistId == newItem.feedElement.sourcePlaylistId
    }

    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        // Full equality check
        return oldItem == newItem
    }

    /**
     * Called only when areItemsTheSame is true and areContentsTheSame is false, so at least one
     * field differs; all three flags can still be false when another field changed.
     */
    override fun getChangePayload(oldItem: FeedItem, newItem: FeedItem): Any? {
        val autoplayChanged = oldItem.isAutoPlay != newItem.isAutoPlay
        val inPipChanged = oldItem.isInPip != newItem.isInPip

        val oldElement = oldItem.feedElement
        val newElement = newItem.feedElement

        // Only a Livestream-to-Livestream pair can report a status change; any other element pair
        // leaves this false.
        val statusChanged = oldElement is Livestream &&
            newElement is Livestream &&
            oldElement.status != newElement.status

        // A payload is always returned, even with every flag false, so the adapter never falls
        // back to a full rebind through a null payload.
        return FeedChangePayload(
            autoplayChanged,
            inPipChanged,
            statusChanged,
        )
    }
}
