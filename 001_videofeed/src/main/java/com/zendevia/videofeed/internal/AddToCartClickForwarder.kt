package com.zendevia.videofeed.internal

import com.zendevia.common.product.Product

/**
 * Internal use only.
 *
 * Forwards a product to the [ProductBottomSheetView]'s `onAddToCartClickListener`.
 */
internal class AddToCartClickForwarder(
    private val view: ProductBottomSheetView
) : (Product) -> Unit {
    /**
     * Exceptions thrown by the listener reach the caller unchanged.
     */
    override fun invoke(product: Product) {
        // The listener is read at call time, so a replaced listener takes effect at once.
        view.onAddToCartClickListener.invoke(product)
    }
}
