package com.zendevia.videofeed.internal.adapters

/**
 * Collects product hydration results from the feed repository and hands them to a
 * [HydratedProductsCollector] for the given feed element.
 */
internal class ProductHydrationCollector(
    private val owner: PlayerDeckViewHolder,
    private val feedElementId: String,
) {
    /**
     * Suspends for as long as the results flow keeps emitting, so it must run in a scope cancelled
     * with the deck.
     */
    suspend fun collect() {
        owner.feedRepository.productHydrationResults.collect(
            HydratedProductsCollector(feedElementId, owner)
        )
    }
}
