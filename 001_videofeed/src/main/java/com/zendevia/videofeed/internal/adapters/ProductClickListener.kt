/*
 * On a tap, when the item has products, this collapses the products sheet, opens the first product
 * in the shopping overlay and reports engagement to the tracking commander if one is set.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class ProductClickListener(
    private val viewHolder: PlayerDeckViewHolder,
    private val item: PlayerDeckItem,
) : (View) -> Unit {
    override fun invoke(view: View) {
        val products = item.feedElement.products
        if (products.isNotEmpty()) {
            viewHolder.binding.productsView.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            viewHolder.binding.shoppingOverlay.onProductCardClicked(products.first())
            viewHolder.autoPlayTrackingCommander?.handlePixelEngaged()
        }
    }
}
