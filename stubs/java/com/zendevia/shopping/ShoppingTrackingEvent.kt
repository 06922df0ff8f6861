// Stand-in for the outside SDK's com.zendevia.shopping.ShoppingTrackingEvent: the shopping events
// that an ad's tracking hears of.
package com.zendevia.shopping

import com.zendevia.common.product.Product

sealed class ShoppingTrackingEvent {
    /** A product's card was shown. */
    data class ProductCardImpression(val product: Product) : ShoppingTrackingEvent()
}
