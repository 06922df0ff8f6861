// Stand-in for the outside SDK's com.zendevia.common.playerCoreScopedModule: the player core's
// services in a scope: picture-in-picture, the locale, and the audio.
package com.zendevia.common

import com.zendevia.common.locale.LocaleController
import com.zendevia.di.functions.module
import com.zendevia.player.common.GlobalAudioManager
import com.zendevia.player.common.pip.PipCommander
import com.zendevia.player.common.pip.PipObservable

private val globalAudioManager = GlobalAudioManager()

val playerCoreScopedModule = module {
    singleProvide(PipObservable::class.java) { PipObservable() }
    singleProvide(PipCommander::class.java) { PipCommander() }
    singleProvide(LocaleController::class.java) { LocaleController() }
    singleProvide(GlobalAudioManager::class.java) { globalAudioManager }
    // Inline players start muted unless the options say otherwise.
    singleProvide<Boolean>("MUTE_ON_LAUNCH_QUALIFIER") { true }
}
