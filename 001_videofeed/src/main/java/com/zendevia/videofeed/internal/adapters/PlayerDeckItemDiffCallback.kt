/*
 * DiffUtil callback for player deck items. Identity is the feed element id plus its source
 * playlist, and content equality uses the item's equals. The change payload is an Int bit mask of
 * which tracked fields differ.
 */
package com.zendevia.videofeed.internal.adapters

import androidx.recyclerview.widget.DiffUtil
import com.zendevia.common.feed.Livestream
import com.zendevia.videofeed.preferredPosterUrl

internal class PlayerDeckItemDiffCallback : DiffUtil.ItemCallback<PlayerDeckItem>() {
    override fun areItemsTheSame(oldItem: PlayerDeckItem, newItem: PlayerDeckItem): Boolean {
        // The same element id under a different source playlist counts as a different item.
        return oldItem.feedElement.id == newItem.feedElement.id &&
                oldItem.feedElement.sourcePlaylistId == newItem.feedElement.sourcePlaylistId
    }

    override fun areContentsTheSame(oldItem: PlayerDeckItem, newItem: PlayerDeckItem): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: PlayerDeckItem, newItem: PlayerDeckItem): Any? {
        // Autoplay sets 1, PiP 2, livestream status 4, poster URL 8 and products 0x10. For
        // example, a change to autoplay and products gives 1 or 16 = 17. A change only to other
        // fields gives 0.
        var mask = 0
        if (oldItem.isAutoPlay != newItem.isAutoPlay) {
            mask = mask or 1
        }
        if (oldItem.isInPip != newItem.isInPip) {
            mask = mask or 2
        }
        if (oldItem.preferredPosterUrl != newItem.preferredPosterUrl) {
            mask = mask or 8
        }
        val oldElement = oldItem.feedElement
        val newElement = newItem.feedElement
        if (oldElement is Livestream && newElement is Livestream && oldElement.status != newElement.status) {
            mask = mask or 4
        }
        if (oldItem.feedElement.products != newItem.feedElement.products) {
            mask = mask or 0x10
        }
        return mask
    }
}
