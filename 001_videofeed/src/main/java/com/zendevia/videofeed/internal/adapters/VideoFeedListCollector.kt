package com.zendevia.videofeed.internal.adapters

import com.zendevia.common.product.Product
import kotlinx.coroutines.flow.FlowCollector

// Passes the list stored under the key to the holder while it still shows that key.
internal class VideoFeedListCollector(
    private val key: String,
    private val feed: PlayerDeckViewHolder
) : FlowCollector<Map<String, Any>> {

    override suspend fun emit(value: Map<String, Any>) {
        @Suppress("UNCHECKED_CAST")
        val products = value[key] as List<Product>?
        if (products != null && feed.currentItemId == key) {
            feed.bindProducts(products)
        }
    }
}
