/*
 * Bundles a coroutine scope with a function that gives each product's add-to-cart status.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.common.product.Product
import kotlinx.coroutines.CoroutineScope

internal class StatusCollectionScope(
    val scope: CoroutineScope,
    statusOf: AddToCartStatusLambda,
) {
    val statusOf: (Product) -> Any = statusOf
}
