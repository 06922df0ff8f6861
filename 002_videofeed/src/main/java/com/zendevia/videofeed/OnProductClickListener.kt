package com.zendevia.videofeed

import com.zendevia.common.product.Product

/**
 * Receives the product tapped inside a feed.
 */
fun interface OnProductClickListener {
    /**
     * When a product in a feed is clicked this callback is triggered. It can be used to handle the product click event.
     */
    fun onProductClick(product: Product)
}
