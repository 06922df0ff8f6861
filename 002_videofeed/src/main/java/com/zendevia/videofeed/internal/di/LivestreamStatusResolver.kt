/*
 * Maps a feed element id to a pair of the element's own id and its status payload, or to null when
 * no element is found or it is not Streamable.
 */
package com.zendevia.videofeed.internal.di

import com.zendevia.common.feed.Streamable
import com.zendevia.common.livestream.toPayloadValue
import com.zendevia.feed.FeedRepository

internal class LivestreamStatusResolver(
    private val repository: FeedRepository
) : (String) -> Any? {
    override fun invoke(id: String): Any? =
        repository.getFeedElementById(id)
            ?.let { it as? Streamable }
            ?.let { streamable ->
                streamable.id to streamable.status.toPayloadValue()
            }
}
