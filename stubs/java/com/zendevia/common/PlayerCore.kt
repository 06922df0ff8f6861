// Stand-in for the outside SDK's com.zendevia.common.playerCoreScopedModule: the player core's
// services in a scope: picture-in-picture, the locale, the audio, subtitles, video hydration (with
// the hydrated videos of the scope's host feed) and playback analytics.
package com.zendevia.common

import android.graphics.Color
import com.zendevia.common.hydration.VideoHydration
import com.zendevia.common.locale.LocaleController
import com.zendevia.di.functions.module
import com.zendevia.feed.FeedRepository
import com.zendevia.player.common.GlobalAudioManager
import com.zendevia.player.common.analytics.VideoAnalystsReporter
import com.zendevia.player.common.pip.PipCommander
import com.zendevia.player.common.pip.PipObservable
import com.zendevia.player.common.widget.subtitle.SubtitleHelper
import com.zendevia.viewoptions.ViewOptions

private val globalAudioManager = GlobalAudioManager()

/** The deck's subtitle colours when the options give none: white on translucent dark grey. */
private const val DEFAULT_SUBTITLE_TEXT_COLOR = Color.WHITE
private const val DEFAULT_SUBTITLE_BACKGROUND_COLOR = 0x66121212

val playerCoreScopedModule = module {
    singleProvide(PipObservable::class.java) { PipObservable() }
    singleProvide(PipCommander::class.java) { PipCommander() }
    singleProvide(LocaleController::class.java) { LocaleController() }
    singleProvide(GlobalAudioManager::class.java) { globalAudioManager }
    // Inline players start muted unless the options say otherwise.
    singleProvide<Boolean>("MUTE_ON_LAUNCH_QUALIFIER") { true }
    singleProvide(SubtitleHelper::class.java) { SubtitleHelper() }
    singleProvide(VideoHydration::class.java) { VideoHydration(get<FeedRepository>().feed?.hydratedVideos.orEmpty()) }
    singleProvide(VideoAnalystsReporter::class.java) { VideoAnalystsReporter() }
    singleProvide<Int>("PLAYER_DECK_SUBTITLE_TEXT_COLOR_QUALIFIER") {
        get<ViewOptions>().playerDeckOption.subtitleTextColor ?: DEFAULT_SUBTITLE_TEXT_COLOR
    }
    singleProvide<Int>("PLAYER_DECK_SUBTITLE_BACKGROUND_COLOR_QUALIFIER") {
        get<ViewOptions>().playerDeckOption.subtitleBackgroundColor ?: DEFAULT_SUBTITLE_BACKGROUND_COLOR
    }
}
