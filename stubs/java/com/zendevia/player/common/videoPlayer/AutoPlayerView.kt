// Stand-in for the outside SDK's com.zendevia.player.common.videoPlayer.AutoPlayerView, the view
// an inline player draws in: it hands the playable to its player, tells when play starts, and is
// what a subtitle view follows.
package com.zendevia.player.common.videoPlayer

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import com.zendevia.common.ResizeMode
import com.zendevia.player.player.Player
import com.zendevia.player.player.observable.PlayerSubtitleObservable
import com.zendevia.uikit.Playable

class AutoPlayerView(context: Context) : FrameLayout(context), PlayerSubtitleObservable {
    var player: Player? = null
        private set
    private var onPlayStart: (() -> Unit)? = null

    init {
        setBackgroundColor(Color.BLACK)
    }

    fun init(parentScopeId: String, player: Player?, resizeMode: ResizeMode) {
        this.player = player ?: Player()
    }

    fun setupOnPlayStartListener(listener: () -> Unit) {
        onPlayStart = listener
    }

    /** With [autoPlay] the player starts, and the first frame shows on the next frame. */
    fun prepare(playable: Playable, autoPlay: Boolean) {
        if (!autoPlay) return
        player?.play(playable)
        post { if (player?.isPlaying == true) onPlayStart?.invoke() }
    }

    fun release() {
        player?.release()
        onPlayStart = null
    }
}
