/*
 * Click handler that toggles the deck's mute state, then tells the volume listener, if one is set,
 * whether audio is now muted or unmuted.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View

internal class MuteToggleHandler(
    private val host: PlayerDeckViewHolder
) : (View) -> Unit {
    override fun invoke(v: View) {
        with(host.deckHelper) {
            toggleMute()
            // Read after toggleMute, so the listener receives the new state.
            val isMuted = audioState.isMuted()
            val listener = uiState.value.volumeChangeListener
            if (isMuted) {
                listener?.onMuted()
            } else {
                listener?.onUnmuted()
            }
        }
    }
}
