/*
 * Shows a mute flag on a deck holder by setting the title bar icon and its description, then
 * reports the player's own mute state to the volume listener, if one is set.
 */
package com.zendevia.videofeed.internal.adapters

import android.widget.ImageView
import com.zendevia.videofeed.R

internal class MuteStateUpdater(
    private val muted: Boolean,
    private val owner: PlayerDeckViewHolder
) {
    suspend fun update() {
        // Update mute toggle icon in title bar
        val muteToggle: ImageView = owner.binding.titleBar.muteToggle
        muteToggle.setImageResource(
            if (muted) {
                R.drawable.fw_video_feed__ic_deck_mute
            } else {
                R.drawable.fw_video_feed__ic_deck_unmute
            }
        )
        owner.updateMuteDescription(muted)
        // Sync player mute state with volume change listener
        val playerMuted = owner.deckHelper.audioState.isMuted()
        val listener = owner.deckHelper.uiState.value.volumeChangeListener
        if (listener != null) {
            if (playerMuted) {
                listener.onMuted()
            } else {
                listener.onUnmuted()
            }
        }
    }
}
