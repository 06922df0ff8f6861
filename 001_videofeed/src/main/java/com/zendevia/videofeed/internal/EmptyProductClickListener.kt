package com.zendevia.videofeed.internal

import com.zendevia.common.product.Product

/**
 * Internal use only.
 *
 * No-op product callback.
 */
object EmptyProductClickListener : (Product) -> Unit {
    /**
     * Every product is ignored.
     */
    override fun invoke(product: Product) = Unit
}
