package com.zendevia.videofeed.internal.adapters

import com.zendevia.common.feed.Livestream
import com.zendevia.common.livestream.LivestreamStatus

/**
 * Replaces an idle livestream with its trailer. Other items are returned unchanged.
 */
internal fun PlayerDeckItem.withTrailerIfIdle(): PlayerDeckItem {
    // Only a livestream in IDLE status is swapped; live or ended streams keep their element.
    return when (val element = feedElement) {
        is Livestream -> when (element.status) {
            // Other flags stay as they were and only the element changes.
            LivestreamStatus.IDLE -> copy(feedElement = element.trailer)
            else -> this
        }

        else -> this
    }
}
