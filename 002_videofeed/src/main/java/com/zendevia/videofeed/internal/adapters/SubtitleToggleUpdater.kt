/*
 * Applies a subtitle state to the deck: isOn picks the caption toggle's on or off icon and enables
 * or disables the subtitle view's display, and only then does the holder's refreshState run.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.player.common.widget.subtitle.SubtitleHelper
import com.zendevia.videofeed.R

internal class SubtitleToggleUpdater(private val owner: PlayerDeckViewHolder) {
    fun update(state: SubtitleHelper.SubtitleState) {
        with(state) {
            val iconId = if (isOn) {
                R.drawable.fw_video_feed__ic_deck_cc_on
            } else {
                R.drawable.fw_video_feed__ic_deck_cc_off
            }
            owner.binding.titleBar.subtitleToggle.setImageResource(iconId)
            owner.binding.subtitleView.setSubtitleDisplayEnabled(isOn)
            owner.refreshState()
        }
    }
}
