/*
 * Default item-click listener that ignores the item and its position.
 */
package com.zendevia.videofeed.internal.adapters

internal object NoOpItemIndexListener : (FeedItem, Int) -> Unit {
    override fun invoke(item: FeedItem, position: Int) = Unit
}
