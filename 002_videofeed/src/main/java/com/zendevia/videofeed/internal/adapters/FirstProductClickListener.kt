/*
 * On click, if the item has at least one product, collapses the products sheet, passes the first
 * product to the shopping overlay and reports engagement to any auto-play commander. With no
 * products the click does nothing.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class FirstProductClickListener(
    private val owner: PlayerDeckViewHolder,
    private val item: PlayerDeckItem,
) : (View) -> Unit {
    override fun invoke(view: View) {
        val firstProduct = item.feedElement
            .products
            .firstOrNull()

        if (firstProduct != null) {
            owner.binding.productsView.sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
            owner.binding.shoppingOverlay.onProductCardClicked(firstProduct)
            owner.autoPlayCommander?.handlePixelEngaged()
        }
    }
}
