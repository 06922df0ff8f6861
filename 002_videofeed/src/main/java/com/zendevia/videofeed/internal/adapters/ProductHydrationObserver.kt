package com.zendevia.videofeed.internal.adapters

/**
 * Subscription to the shared `productHydrationResults` flow, filtered down to a single elementId.
 */
internal class ProductHydrationObserver(
    private val owner: PlayerDeckViewHolder,
    private val elementId: String,
) {
    /**
     * Suspends for as long as the shared flow emits; cancel the calling job to stop observing.
     */
    suspend fun observe() {
        // Repository is read when observation starts, not when the observer is built.
        owner.feedRepository.value.productHydrationResults.collect(ProductHydrationCollector(elementId, owner))
    }
}
