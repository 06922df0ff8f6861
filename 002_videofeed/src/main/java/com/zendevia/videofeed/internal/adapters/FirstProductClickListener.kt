package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemBinding

internal class FirstProductClickListener(
    private val adapter: PlayerDeckViewHolder,
    private val item: PlayerDeckItem,
) : (View) -> Unit {
    /**
     * Items without products do nothing on tap.
     */
    override fun invoke(view: View) {
        val firstProduct = item.feedElement
            .products
            .firstOrNull()

        if (firstProduct != null) {
            // Cast assumes holders using this listener were built with the deck item binding.
            val binding = adapter.binding as FwVideoFeedPlayerDeckItemBinding
            // State 4 is the bottom sheet collapsed state.
            binding.productsView.sheetBehavior.setState(4)
            binding.shoppingOverlay.onProductCardClicked(firstProduct)
            adapter.autoPlayCommander?.handlePixelEngaged()
        }
    }
}
