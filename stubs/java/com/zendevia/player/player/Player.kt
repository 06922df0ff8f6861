// Stand-in for the outside SDK's com.zendevia.player.player.Player, a video player: it records
// what it was asked to do.
package com.zendevia.player.player

import com.zendevia.uikit.Playable

class Player {
    var currentPlayable: Playable? = null
        private set
    var isPlaying = false
        private set
    var isReleased = false
        private set
    var isMuted = true
    var isSubtitleVisible = false
        private set

    /** The language of the subtitles shown, such as "en". */
    var subtitleLanguage: String? = null
        private set

    fun play(playable: Playable) {
        currentPlayable = playable
        isPlaying = true
    }

    fun pause() {
        isPlaying = false
    }

    fun resume() {
        if (currentPlayable != null && !isReleased) isPlaying = true
    }

    fun stop() {
        isPlaying = false
    }

    fun release() {
        stop()
        isReleased = true
    }

    fun changeSubtitleVisibility(isVisible: Boolean) {
        isSubtitleVisible = isVisible
    }

    fun changeSubtitleLanguage(locale: String) {
        subtitleLanguage = locale
    }
}
