// Stand-in for the outside SDK's com.zendevia.livestream.LivestreamPlayer, which plays one
// livestream from its playback URL: it records what it was asked to do.
package com.zendevia.livestream

class LivestreamPlayer(val livestreamId: String, val playbackUrl: String) {
    var isPlaying = false
        private set

    fun play() {
        isPlaying = true
    }

    fun pause() {
        isPlaying = false
    }

    fun stop() {
        isPlaying = false
    }
}
