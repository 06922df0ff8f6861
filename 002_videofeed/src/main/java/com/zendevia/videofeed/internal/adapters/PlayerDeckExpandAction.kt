/*
 * Click handler that fully expands the products bottom sheet, first capping its maximum height so
 * the open sheet stays inside the deck item.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.common.dpToPx
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class PlayerDeckExpandAction(
    private val viewHolder: PlayerDeckViewHolder,
    private val binding: FwVideoFeedPlayerDeckItemBinding
) : (View) -> Unit {

	override fun invoke(view: View) {
		val context = viewHolder.itemView.context
		val height = viewHolder.itemView.height
		val margin = dpToPx(16f, context)
		// The cap is the item height minus 16dp; for example, a 1600px item at density 2 gives
		// 1600 - 32 = 1568px.
		viewHolder.binding.productsView.setBottomSheetMaxHeight(height - margin)
		binding.productsView.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
	}
}
