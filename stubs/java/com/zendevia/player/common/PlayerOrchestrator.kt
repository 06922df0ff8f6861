// Stand-in for the outside SDK's com.zendevia.player.common.PlayerOrchestrator, which hands out
// the SDK's video and livestream players; a scope has one, and it knows the players it made last.
package com.zendevia.player.common

import com.zendevia.livestream.LivestreamPlayer
import com.zendevia.player.player.Player

class PlayerOrchestrator {
    var currentPlayer: Player? = null
        private set
    var currentLivestreamPlayer: LivestreamPlayer? = null
        private set

    /** Whether the fullscreen player must sync with the inline players when it closes. */
    var isReSyncRequiredOnClose = false
        private set

    fun createPlayer(): Player = Player().also { currentPlayer = it }

    fun createLivestreamPlayer(livestreamId: String, playbackUrl: String): LivestreamPlayer =
        LivestreamPlayer(livestreamId, playbackUrl).also { currentLivestreamPlayer = it }

    fun reSyncRequiresOnClose() {
        isReSyncRequiredOnClose = true
    }
}
