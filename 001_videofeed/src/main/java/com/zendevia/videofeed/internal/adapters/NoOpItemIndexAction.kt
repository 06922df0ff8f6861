package com.zendevia.videofeed.internal.adapters

/**
 * No-op item index action, used as the default item click action of [BaseVideoFeedAdapter].
 */
internal object NoOpItemIndexAction : (FeedItem, Int) -> Unit {
    /**
     * Shared singleton, so an unset action allocates nothing per adapter.
     */
    override fun invoke(item: FeedItem, position: Int) { /* no-op */ }
}
