package com.zendevia.videofeed.internal.di

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.module.DiModule
import com.zendevia.error.FwErrorReporter
import com.zendevia.feed.FeedRepository
import com.zendevia.player.common.pip.PipCommander
import com.zendevia.player.common.pip.PipObservable
import com.zendevia.videofeed.internal.VideoFeedStateHolder
import com.zendevia.videofeed.internal.util.DeckPlayerHolder
import com.zendevia.videofeed.internal.util.layoutAspectRatio
import com.zendevia.viewoptions.ViewOptions

/**
 * Assembles the VideoFeedStateHolder; the options come from the constructor, not from the module.
 */
internal class FeedControllerFactory(
    private val module: DiModule,
    private val options: ViewOptions
) : (ParametersHolder) -> VideoFeedStateHolder {

    override fun invoke(holder: ParametersHolder): VideoFeedStateHolder {
        // Qualified by "embedInstanceId", matching the constant registered in VideoFeedModule; an
        // empty qualifier would not find it.
        val embedInstanceId = module.provide<String>(
            createKey("embedInstanceId", String::class.java),
            ParametersHolder()
        )
        val feedRepository = module.provide<FeedRepository>(
            createKey("", FeedRepository::class.java),
            ParametersHolder()
        )
        // Resolves the same DeckPlayerHolder binding FeedCoordinatorFactory produces.
        val frameCoordinator = module.provide<DeckPlayerHolder>(
            createKey("", DeckPlayerHolder::class.java),
            ParametersHolder()
        )
        val pipObservable = module.provide<PipObservable>(
            createKey("", PipObservable::class.java),
            ParametersHolder()
        )
        val pipCommander = module.provide<PipCommander>(
            createKey("", PipCommander::class.java),
            ParametersHolder()
        )

        val errorReporter = module.provide<FwErrorReporter>(
            createKey("", FwErrorReporter::class.java),
            ParametersHolder()
        )
        // Falls back to 0.5625 (9:16, width over height) when the layout option yields no aspect
        // ratio.
        val layoutAspectRatio = options.layoutOption.layoutAspectRatio() ?: 0.5625

        return VideoFeedStateHolder(
            embedInstanceId,
            feedRepository,
            frameCoordinator,
            pipObservable,
            pipCommander,
            errorReporter,
            layoutAspectRatio
        )
    }
}
