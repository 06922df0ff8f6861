/*
 * On click, flips mute through the deck player holder's audio controller and reads back the new
 * state. It then tells the active player's playback controls, if there are any, that audio is now
 * muted or unmuted.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.videofeed.internal.util.ActivePlayerState

internal class MuteToggleClickListener(
    private val owner: PlayerDeckViewHolder,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val deckPlayerHolder = owner.resolveDeckViewModel()
        deckPlayerHolder.audioController.toggleMute()
        val isMuted = deckPlayerHolder.audioController.isMuted()
        (deckPlayerHolder.activePlayerState.value as ActivePlayerState)
            .playbackControls?.let { playbackControls ->
                if (isMuted) {
                    playbackControls.onMuted()
                } else {
                    playbackControls.onUnmuted()
                }
            }
    }
}
