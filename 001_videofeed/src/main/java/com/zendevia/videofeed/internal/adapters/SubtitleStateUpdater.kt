package com.zendevia.videofeed.internal.adapters

import android.widget.ImageView
import com.zendevia.player.common.widget.subtitle.SubtitleHelper.SubtitleState
import com.zendevia.videofeed.R

/**
 * Reflects [SubtitleState] onto the deck's CC toggle and the [SubtitleView]'s display,
 * then refreshes subtitle button visibility via [PlayerDeckViewHolder.updateSubtitleVisibility].
 */
internal class SubtitleStateUpdater(
    private val subtitleState: SubtitleState,
    private val owner: PlayerDeckViewHolder,
) {
    suspend fun update() {
        // One value drives the icon, description and SubtitleView so they never disagree.
        val isOn = subtitleState.isOn

        // Update subtitle toggle icon in title bar
        val subtitleToggle: ImageView = owner.binding.titleBar.subtitleToggle
        subtitleToggle.setImageResource(
            if (isOn) {
                R.drawable.fw_video_feed__ic_deck_cc_on
            } else {
                R.drawable.fw_video_feed__ic_deck_cc_off
            }
        )
        owner.updateSubtitleDescription(isOn)

        // Update SubtitleView display state
        owner.binding.subtitleView.setSubtitleDisplayEnabled(isOn)

        // Update subtitle button visibility
        owner.updateSubtitleVisibility()
    }
}
