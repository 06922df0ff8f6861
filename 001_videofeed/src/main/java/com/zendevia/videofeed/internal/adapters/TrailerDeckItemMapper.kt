/*
 * Replaces an idle livestream's feed element with its trailer and keeps every other field. Any
 * other element, or a livestream in another status, returns the same item.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.common.feed.Livestream
import com.zendevia.common.livestream.LivestreamStatus

internal object TrailerDeckItemMapper {

    fun PlayerDeckItem.withTrailerIfIdle(): PlayerDeckItem {

        val element = this.feedElement
        if (element is Livestream && element.status == LivestreamStatus.IDLE) {
            val trailer = element.trailer
            // swap to trailer feed element
            return this.copyWithElement(trailer)
        }

        return this
    }
}
