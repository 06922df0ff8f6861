package com.zendevia.videofeed.internal.adapters

import android.widget.ImageButton
import com.zendevia.common.product.Product
import com.zendevia.shopping.view.DeckAddToCartStatus
import kotlinx.coroutines.flow.Flow

/**
 * Collects the add-to-cart status flow of [product] into a collector bound to [button].
 */
internal class CartStatusCollector(
    private val owner: StatusCollectionScope,
    private val product: Product,
    private val button: ImageButton,
) {
    /**
     * Suspends for as long as the status flow keeps emitting; cancel the calling coroutine to stop
     * updating the button.
     */
    suspend fun run() {
        // The cast is unchecked; a flow emitting other values fails only when collected.
        @Suppress("UNCHECKED_CAST")
        (owner.statusOf(product) as Flow<DeckAddToCartStatus>).collect(AddToCartButtonCollector(button))
    }
}
