/*
 * Turns the binding's shopping overlay into a function that maps a product to its add-to-cart
 * status, as the overlay returns it.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.common.product.Product
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemBinding

internal class AddToCartStatusLambda(
    private val binding: FwVideoFeedPlayerDeckItemBinding,
) : (Product) -> Any {
    override fun invoke(product: Product): Any {
        return binding.shoppingOverlay.addToCartStatus(product)
    }
}
