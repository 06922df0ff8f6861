package com.zendevia.videofeed

import com.zendevia.common.feed.FeedElement

/**
 * Forwards the thumbnail impressions of the expanded grid's viewport tracking to
 * [FwVideoFeedView.sendThumbnailImpressions].
 */
internal class ThumbnailImpressionsFunction(private val feedView: FwVideoFeedView) : ((List<FeedElement>) -> Unit) {
    /**
     * Each list handed over by the grid's viewport tracking is forwarded as it is.
     */
    override fun invoke(feedElements: List<FeedElement>) = feedView.sendThumbnailImpressions(feedElements)
}
