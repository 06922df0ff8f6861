/*
 * Sets the deck's mute or unmute icon from the passed flag, then mutes or unmutes the active
 * player's controls; playback is left alone when no controls exist.
 */
package com.zendevia.videofeed.internal.adapters

import com.zendevia.videofeed.R

internal class MuteToggleUpdater(private val owner: PlayerDeckViewHolder) {
    fun update(isMuted: Boolean) {
        with(owner.binding) {
            val muteIconId = if (isMuted) {
                R.drawable.fw_video_feed__ic_deck_mute
            } else {
                R.drawable.fw_video_feed__ic_deck_unmute
            }
            titleBar.muteToggle.setImageResource(muteIconId)
            // The active player's controls follow the mute controller's state.
            with(owner.resolveDeckViewModel()) {
                // This shadows the parameter, so the icon follows the argument while playback
                // follows the mute controller, and the two can differ.
                val isMuted = muteController.isMuted
                activeState.value.controls?.run {
                    if (isMuted) mute() else unmute()
                }
            }
        }
    }
}
