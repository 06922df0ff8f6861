package com.zendevia.videofeed.internal.adapters

/**
 * No-op item index action, used as the default item binder of [BaseVideoFeedAdapter].
 */
internal object NoOpItemIndexAction : (FeedItem, Int) -> Unit {
    /**
     * Shared singleton, so an unset binder allocates nothing per adapter.
     */
    override fun invoke(item: FeedItem, position: Int) { /* no-op */ }
}
