/*
 * Holds an optional player next to an orchestrator; releasePlayer stops it, releases it and clears
 * the reference.
 */
package com.zendevia.videofeed.internal

import com.zendevia.player.common.PlayerOrchestrator
import com.zendevia.player.player.Player

class PlayerHolder(val playerOrchestrator: PlayerOrchestrator) {
    var player: Player? = null

    fun releasePlayer() {
        player?.stop()
        player?.release()
        player = null
    }
}
