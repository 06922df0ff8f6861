/*
 * Maps one playback UI state onto a deck holder. The play icon hides only while this holder owns
 * active playback. The thumbnail hides while that playback is active and reappears on idle, ended
 * or error, then subtitle visibility is refreshed.
 */
package com.zendevia.videofeed.internal.adapters

import android.view.View
import com.zendevia.videofeed.internal.util.PlaybackState
import com.zendevia.videofeed.internal.util.PlaybackUiState

internal class PlaybackStateUpdater(
    private val playbackState: PlaybackUiState,
    private val owner: PlayerDeckViewHolder
) {
    suspend fun update() {
        val binding = owner.binding
        // Play icon visibility
        val isPlayingHere = playbackState.owner === owner
            && playbackState.isActive()
        // isPlayingHere uses identity, so only this exact holder instance counts as the owner.
        binding.playIcon.visibility = when {
            isPlayingHere -> View.GONE
            else -> {
                // showPlayIcon defaults to true
                val showIcon = owner.viewOptions.layoutOption.showPlayIcon ?: true
                if (showIcon) View.VISIBLE else View.GONE
            }
        }
        // Thumbnail visibility
        if (playbackState.owner == owner) {
            if (playbackState.isActive()) {
                binding.thumbnail.visibility = View.INVISIBLE
            } else {
                val state = playbackState.playbackState
                // Other non-active states leave the thumbnail as it was, so it is neither shown
                // nor hidden here.
                if (!playbackState.isActive()
                    && (state == PlaybackState.IDLE
                        || state == PlaybackState.ENDED
                        || state == PlaybackState.ERROR)
                ) {
                    binding.thumbnail.visibility = View.VISIBLE
                }
            }
        } else {
            // When another holder owns playback, this one always shows its thumbnail.
            binding.thumbnail.visibility = View.VISIBLE
        }
        // Update subtitle button visibility after playback state changes
        owner.updateSubtitleVisibility()
    }
}
