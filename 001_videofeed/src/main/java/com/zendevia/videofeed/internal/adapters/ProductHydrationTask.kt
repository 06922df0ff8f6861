/*
 * Asks the holder's shopping overlay to hydrate the products, then binds the result only if the
 * holder still shows the same feed element. Ordinary failures in either step are swallowed, and
 * cancellation is rethrown so the coroutine still stops.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.common.product.Product
import java.util.concurrent.CancellationException

internal class ProductHydrationTask(
    private val owner: PlayerDeckViewHolder,
    private val products: List<Product>,
    private val item: PlayerDeckItem,
) {
    suspend fun run() {
        val hydrated = try {
            val overlay = owner.binding.shoppingOverlay
            overlay.requestHydration(products)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return
        }

        try {
            if (owner.currentItemId == item.feedElement.id) {
                owner.bindProducts(hydrated)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // ignore
        }
    }
}
