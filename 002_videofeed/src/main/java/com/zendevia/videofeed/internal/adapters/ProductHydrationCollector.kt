package com.zendevia.videofeed.internal.adapters

import kotlinx.coroutines.flow.FlowCollector

/**
 * Picks the products for [elementId] out of each hydration result and forwards them to
 * [PlayerDeckViewHolder.updateProducts].
 */
internal class ProductHydrationCollector(
    private val elementId: String,
    private val owner: PlayerDeckViewHolder,
) : FlowCollector<Map<String, List<*>>> {
    override suspend fun emit(value: Map<String, List<*>>) {
        // Results lacking this element's key are skipped, so unrelated hydrations never touch the
        // holder.
        val products = value[elementId] ?: return
        // Ignore results once the holder shows a different element.
        if (owner.currentElementId != elementId) return
        // Reached only when the holder still shows this element, preventing stale products after
        // recycling.
        owner.updateProducts(products)
    }
}
