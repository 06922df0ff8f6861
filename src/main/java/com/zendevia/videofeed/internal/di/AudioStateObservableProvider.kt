package com.zendevia.videofeed.internal.di

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.module.DiModule
import com.zendevia.player.common.AudioStateObservable
import com.zendevia.player.common.AudioWidgetType
import com.zendevia.viewoptions.ViewOptions

/**
 * The feed's audio state: muted on launch as the options say, else as the SDK's
 * MUTE_ON_LAUNCH_QUALIFIER binding says.
 */
internal class AudioStateObservableProvider(
    private val module: DiModule,
) : (ParametersHolder) -> AudioStateObservable {
    override fun invoke(parameters: ParametersHolder): AudioStateObservable = with(module) {
        // A muteOnLaunch set in the options wins even when it is false. Only null falls back to
        // the named binding.
        AudioStateObservable(
            muteOnLaunch = get<ViewOptions>().baseOption.muteOnLaunch ?: get("MUTE_ON_LAUNCH_QUALIFIER"),
            globalAudioManager = get(),
            embedInstanceId = get("embedInstanceId"),
            audioWidgetType = AudioWidgetType.FEED,
        )
    }
}
