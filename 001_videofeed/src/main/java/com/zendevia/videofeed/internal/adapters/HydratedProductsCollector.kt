package com.zendevia.videofeed.internal.adapters

import com.zendevia.common.product.Product
import kotlinx.coroutines.flow.FlowCollector

// Passes the products stored under the feed element's id to the holder while it still shows that
// element.
internal class HydratedProductsCollector(
    private val feedElementId: String,
    private val holder: PlayerDeckViewHolder
) : FlowCollector<Map<String, Any>> {

    override suspend fun emit(value: Map<String, Any>) {
        // A non-list value throws ClassCastException here, and the element type is not checked
        // until the products are used.
        @Suppress("UNCHECKED_CAST")
        val products = value[feedElementId] as List<Product>?
        if (products != null && holder.currentItemId == feedElementId) {
            holder.bindProducts(products)
        }
    }
}
