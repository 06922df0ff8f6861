package com.zendevia.videofeed.internal.adapters

import android.view.View

internal class ProductClickListener(
    private val viewHolder: PlayerDeckViewHolder,
    private val item: PlayerDeckItem,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // With no products the click does nothing and engagement is not tracked.
        val products = item.feedElement.products
        if (products.isNotEmpty()) {
            viewHolder.binding.productsView.bottomSheetBehavior.state = 4
            // Only the first product is opened from the card click.
            viewHolder.binding.shoppingOverlay.onProductCardClicked(products.first())
            viewHolder.autoPlayTrackingCommander?.handlePixelEngaged()
        }
    }
}
