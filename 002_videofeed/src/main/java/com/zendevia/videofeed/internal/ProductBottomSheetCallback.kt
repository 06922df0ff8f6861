/*
 * Relays bottom-sheet slides to the product sheet view, fading its close container and forwarding
 * the offset; state changes are ignored.
 */
package com.zendevia.videofeed.internal

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class ProductBottomSheetCallback(
    private val sheetView: ProductBottomSheetView
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // No-op
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Offset is 0 collapsed and 1 expanded, so the button fades in.
        sheetView.binding.closeContainer.alpha = slideOffset
        sheetView.slideOffsetCallback(slideOffset)
    }
}
