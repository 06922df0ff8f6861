package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.common.dpToPx
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Sets the bottom sheet max height to the item height minus 16dp and expands the sheet.
 */
internal class BottomSheetHeightUpdater(
    private val host: PlayerDeckViewHolder,
    private val binding: FwVideoFeedPlayerDeckItemBinding
) : (View) -> Unit {
    /**
     * Max height is the item height less 16dp, e.g. a 600px item at density 2 gives 568px; the
     * sheet is then expanded to that limit.
     */
    override fun invoke(v: View) {
        val updatedHeight = host.itemView.height - 16f.dpToPx(host.itemView.context)
        host.binding.productsView.setBottomSheetMaxHeight(updatedHeight)
        binding.productsView.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
