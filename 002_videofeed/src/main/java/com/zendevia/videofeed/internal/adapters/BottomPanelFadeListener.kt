package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.videofeed.databinding.FwVideoFeedPlayerDeckItemBinding

internal class BottomPanelFadeListener(
    private val fadeEnabled: Boolean,
    private val binding: FwVideoFeedPlayerDeckItemBinding,
) : (Float) -> Unit {
    /**
     * Only with fadeEnabled does the panel fade; otherwise it is left untouched.
     */
    override fun invoke(slideOffset: Float) {
        if (fadeEnabled) {
            // Offset 0 gives full opacity and offset 1 gives none; offset 0.8 gives alpha 0.2,
            // which still shows.
            val alpha = 1f - slideOffset
            binding.bottomPanelContainer.alpha = alpha
            // Hide the panel once it is almost fully transparent.
            binding.bottomPanelContainer.visibility = if (alpha >= 0.2f) {
                View.VISIBLE
            } else {
                // INVISIBLE keeps the layout space, so the item does not reflow while sliding.
                View.INVISIBLE
            }
        }
    }
}
