/*
 * Tells the list adapter how feed items relate across list updates. Items count as the same entry
 * when their feed element ids match, and their contents match only when the whole FeedItem is
 * equal. For changed items, it builds a PlayerChangePayload with flags that the adapter uses to
 * refresh only the affected parts of a holder.
 */
package com.zendevia.videofeed.internal.adapters

import androidx.recyclerview.widget.DiffUtil
import com.zendevia.common.feed.Livestream

internal class FeedItemDiffCallback : DiffUtil.ItemCallback<FeedItem>() {
    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        // Identity is the element id alone, so an item whose autoplay or PiP flags changed is
        // still treated as the same item and moved or updated instead of replaced.
        return oldItem.feedElement.id == newItem.feedElement.id
    }

    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean = oldItem == newItem

    override fun getChangePayload(oldItem: FeedItem, newItem: FeedItem): Any {
        val autoplayChanged = oldItem.isAutoPlay != newItem.isAutoPlay
        val pipChanged = oldItem.isInPip != newItem.isInPip

        val oldElement = oldItem.feedElement
        val newElement = newItem.feedElement
        // This flag is set only when both the old and the new element are Livestream instances
        // with different statuses, so a change between livestream and non-livestream leaves it
        // false.
        val livestreamStatusChanged = oldElement is Livestream &&
            newElement is Livestream &&
            oldElement.status != newElement.status
        return PlayerChangePayload(
            autoplayChanged = autoplayChanged,
            pipChanged = pipChanged,
            livestreamStatusChanged = livestreamStatusChanged
        )
    }
}
