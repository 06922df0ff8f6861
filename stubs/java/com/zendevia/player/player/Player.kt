// Stand-in for the outside SDK's com.zendevia.player.player.Player, a video player: it records
// what it was asked to do.
package com.zendevia.player.player

class Player {
    var isReleased = false
        private set
    var isPlaying = false
        private set

    fun stop() {
        isPlaying = false
    }

    fun release() {
        stop()
        isReleased = true
    }
}
