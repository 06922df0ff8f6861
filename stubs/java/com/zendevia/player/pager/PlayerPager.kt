// Stand-in for the outside SDK's fullscreen player (com.zendevia.player.pager): its modules, the
// player activity, which only holds what it was opened with and marks its embed fullscreen, and
// the playlist group launcher.
package com.zendevia.player.pager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendevia.di.functions.module
import com.zendevia.feed.fullscreen.FullscreenStateHolder
import com.zendevia.livestream.LivestreamPlayer
import com.zendevia.player.common.PlayerLaunchMode
import com.zendevia.player.common.PlayerOrchestrator
import com.zendevia.player.player.state.StartEventStateContainer
import com.zendevia.viewoptions.ViewOptions

/** The fullscreen player's launch mode, for the views to look up. */
val feedViewDataScopedModule = module {
    singleProvide(Function0::class.java, "PLAYER_ACTIVITY_LAUNCH_MODE_QUALIFIER") { { PlayerLaunchMode.SAME_TASK } }
}

/**
 * The scope's player orchestrator, the single-host livestream player it makes, and the playback
 * starts its players tracked.
 */
val playerOrchestratorScopedModule = module {
    singleProvide(PlayerOrchestrator::class.java) { PlayerOrchestrator() }
    singleProvide(StartEventStateContainer::class.java, "REGULAR_EXO_PLAYER_EVENT_STATE_CONTAINER") {
        StartEventStateContainer()
    }
    factoryProvide(LivestreamPlayer::class.java, "SINGLE_HOST_LIVESTREAM_PLAYER_QUALIFIER") { params ->
        get<PlayerOrchestrator>().createLivestreamPlayer(
            params["feedElementId"],
            params["SINGLE_HOST_LIVESTREAM_PLAYBACK_URL_QUALIFIER"],
        )
    }
}

/** While it runs, the embed that opened it counts as fullscreen. */
class PlayerActivity : Activity() {
    enum class EntryPoint { FEED_VIEW }

    private val openerId get() = intent.getStringExtra(EXTRA_PARENT_EMBED_INSTANCE_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openerId?.let { FullscreenStateHolder.openEmbedInstanceIds += it }
    }

    override fun onDestroy() {
        openerId?.let { FullscreenStateHolder.openEmbedInstanceIds -= it }
        super.onDestroy()
    }

    companion object {
        const val EXTRA_EMBED_INSTANCE_ID = "embedInstanceId"
        const val EXTRA_PARENT_EMBED_INSTANCE_ID = "parentEmbedInstanceId"
        const val EXTRA_ENTRY_POINT = "entryPoint"
        const val EXTRA_VIDEO_INDEX = "videoIndex"
        const val EXTRA_IS_MUTED = "isMuted"

        fun getIntent(
            context: Context,
            embedInstanceId: String,
            parentEmbedInstanceId: String,
            entryPoint: EntryPoint,
            videoIndex: Int,
            launchMode: PlayerLaunchMode,
            isMuted: Boolean = false,
        ): Intent = Intent(context, PlayerActivity::class.java)
            .putExtra(EXTRA_EMBED_INSTANCE_ID, embedInstanceId)
            .putExtra(EXTRA_PARENT_EMBED_INSTANCE_ID, parentEmbedInstanceId)
            .putExtra(EXTRA_ENTRY_POINT, entryPoint.name)
            .putExtra(EXTRA_VIDEO_INDEX, videoIndex)
            .putExtra(EXTRA_IS_MUTED, isMuted)
            .apply { if (launchMode == PlayerLaunchMode.NEW_TASK) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    }
}

/** Opens the fullscreen player on a playlist group's playlist. */
class PlaylistGroupPlayerLauncher {
    var isCleanedUp = false
        private set

    fun launch(
        activity: Activity,
        viewOptions: ViewOptions,
        channelId: String,
        sourcePlaylistId: String,
        launchMode: PlayerLaunchMode,
        isMuted: Boolean,
        isDeck: Boolean = false,
    ) {
        activity.startActivity(
            Intent(activity, PlayerActivity::class.java)
                .putExtra(EXTRA_CHANNEL_ID, channelId)
                .putExtra(EXTRA_SOURCE_PLAYLIST_ID, sourcePlaylistId)
                .putExtra(PlayerActivity.EXTRA_IS_MUTED, isMuted)
                .apply { if (launchMode == PlayerLaunchMode.NEW_TASK) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) },
        )
    }

    fun cleanup() {
        isCleanedUp = true
    }

    companion object {
        const val EXTRA_CHANNEL_ID = "channelId"
        const val EXTRA_SOURCE_PLAYLIST_ID = "sourcePlaylistId"
    }
}
