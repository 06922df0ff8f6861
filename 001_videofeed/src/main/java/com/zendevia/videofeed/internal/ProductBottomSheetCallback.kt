/*
 * Relays bottom sheet events to the ProductBottomSheetView's callbacks: expanded reports true,
 * collapsed reports false, and each slide offset is passed on.
 */
package com.zendevia.videofeed.internal

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class ProductBottomSheetCallback(private val view: ProductBottomSheetView) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> view.stateChangeCallback?.invoke(true)
            BottomSheetBehavior.STATE_COLLAPSED -> view.stateChangeCallback?.invoke(false)
            else -> Unit // no-op for intermediate states
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // The offset doubles as alpha, so the close container is invisible when collapsed (0) and
        // opaque when expanded (1).
        view.binding.closeContainer.alpha = slideOffset
        view.slideOffsetCallback.invoke(slideOffset)
    }
}
