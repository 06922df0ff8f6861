/*
 * Callback that adds each product it receives to the cart of the view holder's shopping overlay.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.common.product.Product

internal class AddToCartListener(
    private val viewHolder: PlayerDeckViewHolder,
) : (Product) -> Unit {
    override fun invoke(product: Product) {
        viewHolder.binding.shoppingOverlay.addToCart(product)
    }
}
