package com.zendevia.videofeed.internal.util

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.zendevia.common.ResizeMode
import com.zendevia.common.feed.FeedElement
import com.zendevia.common.feed.Livestream
import com.zendevia.common.feed.Video
import com.zendevia.common.livestream.LivestreamStatus
import com.zendevia.livestream.LivestreamPlayer
import com.zendevia.player.common.AudioStateObservable
import com.zendevia.player.common.PlayerOrchestrator
import com.zendevia.player.common.tracking.AutoPlayTrackingCommander
import com.zendevia.player.common.videoPlayer.AutoPlayerView
import com.zendevia.player.player.Player
import com.zendevia.uikit.toPlayable
import com.zendevia.viewoptions.ViewOptions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Which item plays inline: its holder and the adapter position it had when it started.
 */
internal data class PlayingItem(val viewHolder: RecyclerView.ViewHolder? = null, val position: Int? = null)

/** What the inline player is doing. */
internal enum class PlaybackState { IDLE, PLAYING, PAUSED, ENDED, ERROR }

/** The inline player's side of the mute toggle: it mutes or unmutes the player. */
internal interface VolumeChangeListener {
    fun onMuted()
    fun onUnmuted()
}

/**
 * The inline player as its item shows it: who owns it, what it is doing, whether its first
 * frame is on screen, and how its audio follows the mute toggle.
 */
internal data class PlaybackUiState(
    val owner: RecyclerView.ViewHolder? = null,
    val isFirstFrameRendered: Boolean = false,
    val playbackState: PlaybackState = PlaybackState.IDLE,
    val volumeChangeListener: VolumeChangeListener? = null,
) {
    fun isActive(): Boolean = playbackState == PlaybackState.PLAYING

    /** The first frame covers the thumbnail. */
    fun shouldHideThumbnail(): Boolean = isFirstFrameRendered
}

/**
 * Plays one feed or deck item inline at a time, with the embed's audio state: a video, a replay
 * or a livestream's trailer through a player from the orchestrator, and a livestream on air
 * through the livestream player.
 */
internal class DeckPlayerManager(
    private val viewOptions: ViewOptions,
    private val playerOrchestrator: PlayerOrchestrator,
    private val createLivestreamPlayer: (String, String) -> LivestreamPlayer,
    private val audioStateObservable: AudioStateObservable,
) {
    /**
     * The position is the one the owner had when it was attached, and it does not follow later
     * moves.
     */
    private val mutablePlaybackState = MutableStateFlow(PlayingItem())
    val playbackState: StateFlow<PlayingItem> = mutablePlaybackState
    private val mutableUiState = MutableStateFlow(PlaybackUiState())
    val uiState: StateFlow<PlaybackUiState> = mutableUiState
    val audioState: AudioStateObservable get() = audioStateObservable

    private var player: Player? = null
    private var livestreamPlayer: LivestreamPlayer? = null
    private var playerView: AutoPlayerView? = null
    /**
     * Only the orchestrator's player follows the mute toggle. The livestream player is not muted
     * through this listener.
     */
    private val playerVolume = object : VolumeChangeListener {
        override fun onMuted() {
            player?.isMuted = true
        }

        override fun onUnmuted() {
            player?.isMuted = false
        }
    }

    /**
     * Starts [feedElement] for [owner], taking the player from whichever item had it, and returns
     * the view to show it in.
     */
    fun attach(
        scopeId: String,
        feedElement: FeedElement,
        trackingCommander: AutoPlayTrackingCommander?,
        owner: RecyclerView.ViewHolder,
    ): View {
        // The previous owner's player is released and its state cleared before the new owner takes
        // over.
        stop()
        val view = AutoPlayerView(owner.itemView.context)
        view.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        playerView = view
        // The state reads PLAYING from the start. isFirstFrameRendered stays false until the first
        // frame arrives.
        mutableUiState.value = PlaybackUiState(owner, playbackState = PlaybackState.PLAYING, volumeChangeListener = playerVolume)
        // bindingAdapterPosition is NO_POSITION (-1) when the holder is not bound at that moment.
        mutablePlaybackState.value = PlayingItem(owner, owner.bindingAdapterPosition)
        if (feedElement is Livestream && feedElement.status in ON_AIR) {
            livestreamPlayer = createLivestreamPlayer(feedElement.id, feedElement.playbackUrl).also { it.play() }
            // The live player gives no first-frame callback here, so the frame is marked when the
            // view's posted message runs.
            view.post { onFirstFrame(view) }
        } else {
            // A new player starts with the current mute state, and later toggles reach it through
            // playerVolume.
            val player = playerOrchestrator.createPlayer().also { it.isMuted = audioStateObservable.isMuted() }
            this.player = player
            view.init(scopeId, player, ResizeMode.ZOOM)
            view.setupOnPlayStartListener { onFirstFrame(view) }
            // A replay plays its own recording. Any other status that is not on air plays the
            // trailer.
            val playable = when (feedElement) {
                is Livestream -> if (feedElement.status == LivestreamStatus.REPLAY) feedElement else feedElement.trailer
                is Video -> feedElement
            }.toPlayable()
            // Autoplay is set on a copy of the playable.
            view.prepare(playable.copy(isAutoPlay = true), true)
        }
        return view
    }

    /** The owner gives the player up: playback stops. */
    fun detach() = stop()

    fun pause() {
        player?.pause()
        livestreamPlayer?.pause()
        // With no owner the state stays IDLE, even after a pause.
        setPlaybackState(PlaybackState.PAUSED)
    }

    fun resume() {
        player?.resume()
        livestreamPlayer?.play()
        setPlaybackState(PlaybackState.PLAYING)
    }

    /** Resumes the player that [owner] plays; it throws if another item, or none, has it. */
    fun resumePlayer(owner: RecyclerView.ViewHolder) {
        // check throws IllegalStateException when another item, or none, owns the player.
        check(uiState.value.owner === owner) { "The player is not this item's" }
        resume()
    }

    /** Stops the player if [owner] still has it. */
    fun releaseForOwner(owner: RecyclerView.ViewHolder) {
        // Owners are compared by identity, so a call from an item that lost the player changes
        // nothing.
        if (uiState.value.owner === owner) stop()
    }

    /** Mutes the embed's audio, or unmutes it; the player follows through its [VolumeChangeListener]. */
    fun toggleMute() {
        audioStateObservable.setMuted(!audioStateObservable.isMuted())
    }

    private fun setPlaybackState(state: PlaybackState) {
        if (uiState.value.owner != null) mutableUiState.value = uiState.value.copy(playbackState = state)
    }

    /** Stops and releases the player; nothing plays until the next [attach]. */
    fun stop() {
        // The players are released before their view, and the state is reset last, so collectors
        // see the owner go after playback has stopped.
        player?.release()
        player = null
        livestreamPlayer?.stop()
        livestreamPlayer = null
        playerView?.release()
        playerView = null
        mutablePlaybackState.value = PlayingItem()
        mutableUiState.value = PlaybackUiState()
    }

    fun release() = stop()

    private fun onFirstFrame(view: AutoPlayerView) {
        // A late callback from a view that a later attach replaced is dropped by the identity
        // check.
        if (playerView === view) mutableUiState.value = mutableUiState.value.copy(isFirstFrameRendered = true)
    }

    private companion object {
        /**
         * PAUSED counts as on air, so a paused livestream still goes to the livestream player.
         */
        val ON_AIR = setOf(LivestreamStatus.ACTIVE, LivestreamStatus.PAUSED, LivestreamStatus.LIVE, LivestreamStatus.LIVE_REPEAT)
    }
}
