package com.zendevia.videofeed.internal.util

import com.zendevia.livestream.LivestreamPlayer
import com.zendevia.player.common.AudioStateObservable
import com.zendevia.player.common.PlayerOrchestrator
import com.zendevia.player.player.Player
import com.zendevia.viewoptions.ViewOptions

/**
 * Plays one feed or deck item inline at a time, through the scope's player orchestrator, with
 * the embed's audio state.
 */
internal class DeckPlayerManager(
    private val viewOptions: ViewOptions,
    private val playerOrchestrator: PlayerOrchestrator,
    private val createLivestreamPlayer: (String, String) -> LivestreamPlayer,
    private val audioStateObservable: AudioStateObservable,
) {
    private var player: Player? = null

    /**
     * Stops the player before releasing it, then drops it, so releasing again does nothing.
     */
    fun release() {
        player?.stop()
        player?.release()
        player = null
    }
}
