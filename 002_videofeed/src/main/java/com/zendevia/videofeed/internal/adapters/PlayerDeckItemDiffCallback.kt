/*
 * Tells the list differ how deck items relate: identity by feed element id, content by equals, and
 * on a content change a bit mask payload naming which fields differ so binding can update just
 * those parts.
 */
package com.zendevia.videofeed.internal.adapters

import androidx.recyclerview.widget.DiffUtil
import com.zendevia.common.feed.Livestream
import com.zendevia.videofeed.preferredPosterUrl

internal class PlayerDeckItemDiffCallback : DiffUtil.ItemCallback<PlayerDeckItem>() {

    override fun areItemsTheSame(oldItem: PlayerDeckItem, newItem: PlayerDeckItem): Boolean {
        return oldItem.feedElement.id == newItem.feedElement.id
    }

    override fun areContentsTheSame(oldItem: PlayerDeckItem, newItem: PlayerDeckItem): Boolean {
        return oldItem == newItem
    }

    // Bit mask of changes: 1 auto-play, 2 pip, 4 livestream status, 8 poster, 0x10 products.
    override fun getChangePayload(oldItem: PlayerDeckItem, newItem: PlayerDeckItem): Any? {
        // Example: auto-play flipped and a new poster URL give 1 or 8 = 9, and a mask of 0 means
        // only fields outside these bits changed.
        var payloadMask = oldItem.let {
            var payloadMask = 0
            if (it.isAutoPlay != newItem.isAutoPlay) payloadMask = payloadMask or 1
            if (it.isInPip != newItem.isInPip) payloadMask = payloadMask or 2

            if (oldItem.preferredPosterUrl != newItem.preferredPosterUrl) payloadMask = payloadMask or 8
            payloadMask
        }
        val oldElement = oldItem.feedElement
        val newElement = newItem.feedElement
        // Bit 4 is set only when both elements are livestreams, so a change of element type
        // between them leaves it clear.
        if (oldElement is Livestream && newElement is Livestream) {
            if (oldElement.status != newElement.status) {
                payloadMask = payloadMask or 4
            }
        }
        if (oldItem.feedElement.products != newItem.feedElement.products) {
            payloadMask = payloadMask or 0x10
        }

        return payloadMask
    }
}
