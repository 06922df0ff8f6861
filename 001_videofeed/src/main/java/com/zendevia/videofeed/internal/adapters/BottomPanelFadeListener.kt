/*
 * Fades the item's bottom panel as the reported fraction grows, and does nothing when fading is
 * disabled.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemBinding

internal class BottomPanelFadeListener(
    private val fadeEnabled: Boolean,
    private val binding: FwVideoFeedPlayerDeckItemBinding,
) : (Float) -> Unit {
    override fun invoke(fraction: Float) {
        if (fadeEnabled) {
            val alpha = 1 - fraction
            binding.bottomPanelContainer.alpha = alpha
            // Alpha is 1 minus the fraction, so fraction 0.85 gives alpha 0.15, below 0.2, and the
            // panel becomes invisible while still keeping its layout space.
            binding.bottomPanelContainer.visibility =
                if (alpha >= 0.2f) View.VISIBLE else View.INVISIBLE
        }
    }
}
