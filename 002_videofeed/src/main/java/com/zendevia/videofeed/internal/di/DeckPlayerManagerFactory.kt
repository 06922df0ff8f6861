/*
 * Assembles a DeckPlayerManager on demand by looking up view options, the player orchestrator and
 * the audio state observable in the given DiModule, and by wrapping the same module in a
 * SingleHostLivestreamPlayerFactory. All lookups happen inside invoke rather than in the
 * constructor. The factory can therefore be created while the module is still being filled, and
 * the bindings it reads only have to exist when it is first invoked.
 */
package com.zendevia.videofeed.internal.di

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.module.DiModule
import com.zendevia.livestream.LivestreamPlayer
import com.zendevia.player.common.AudioStateObservable
import com.zendevia.player.common.PlayerOrchestrator
import com.zendevia.videofeed.internal.util.DeckPlayerManager
import com.zendevia.viewoptions.ViewOptions

/**
 * Builds the DeckPlayerManager registered in the feed scope by pulling its dependencies from the
 * same module.
 */
internal class DeckPlayerManagerFactory(private val module: DiModule) :
    (ParametersHolder) -> DeckPlayerManager {

    /**
     * The incoming holder is not used; each lookup below gets its own new, empty ParametersHolder
     * and the empty qualifier.
     */
    override fun invoke(holder: ParametersHolder): DeckPlayerManager {
        val viewOptions = module.provide<ViewOptions>(
            createKey("", ViewOptions::class.java),
            ParametersHolder()
        )
        val playerOrchestrator = module.provide<PlayerOrchestrator>(
            createKey("", PlayerOrchestrator::class.java),
            ParametersHolder()
        )
        val singleHostLivestreamPlayerFactory: (String, String) -> LivestreamPlayer =
            SingleHostLivestreamPlayerFactory(module)

        val audioStateObservable = module.provide<AudioStateObservable>(
            createKey("", AudioStateObservable::class.java),
            ParametersHolder()
        )

        return DeckPlayerManager(
            viewOptions,
            playerOrchestrator,
            singleHostLivestreamPlayerFactory,
            audioStateObservable
        )
    }
}
