// Stand-in for the outside SDK's com.zendevia.player.common.PlayerOrchestrator, which hands out
// the SDK's video players; a scope has one, and it knows the player it made last.
package com.zendevia.player.common

import com.zendevia.player.player.Player

class PlayerOrchestrator {
    var currentPlayer: Player? = null
        private set

    fun createPlayer(): Player = Player().also { currentPlayer = it }
}
