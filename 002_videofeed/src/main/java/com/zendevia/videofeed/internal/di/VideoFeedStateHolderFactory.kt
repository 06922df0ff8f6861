/*
 * Builds the VideoFeedStateHolder by resolving its eight collaborators from the module at invoke
 * time. It adds values read straight from the ViewOptions given at construction. Only the instance
 * id lookup uses a non-empty qualifier; all the others use the empty one. Item shape and maximum
 * item count come from the constructor's options rather than from a ViewOptions lookup, and the
 * prefetch flag is fixed to false.
 */
package com.zendevia.videofeed.internal.di

import com.zendevia.di.common.ParametersHolder
import com.zendevia.di.common.createKey
import com.zendevia.di.module.DiModule
import com.zendevia.error.FwErrorReporter
import com.zendevia.feed.FeedRepository
import com.zendevia.feed.fullscreen.FullscreenStateHolder
import com.zendevia.player.common.pip.PipCommander
import com.zendevia.player.common.pip.PipObservable
import com.zendevia.player.common.videoload.FeedLoadReporter
import com.zendevia.videofeed.internal.VideoFeedStateHolder
import com.zendevia.videofeed.internal.util.DeckPlayerManager
import com.zendevia.viewoptions.ViewOptions

internal class VideoFeedStateHolderFactory(
    private val module: DiModule,
    private val options: ViewOptions
) : (ParametersHolder) -> VideoFeedStateHolder {

    /**
     * Every lookup runs again on each invoke and gets a new, empty ParametersHolder; the holder
     * passed in is not used.
     */
    override fun invoke(holder: ParametersHolder): VideoFeedStateHolder {
        // Qualified by "embedInstanceId", matching the constant registered in the feed scope; an
        // empty qualifier would not find it.
        val embedInstanceId = module.provide<String>(
            createKey("embedInstanceId", String::class.java),
            ParametersHolder()
        )
        // FeedRepository, FullscreenStateHolder, the PiP types and the two reporters are not bound
        // by VideoFeedModule itself.
        val feedRepository = module.provide<FeedRepository>(
            createKey("", FeedRepository::class.java),
            ParametersHolder()
        )
        val fullscreenStateHolder = module.provide<FullscreenStateHolder>(
            createKey("", FullscreenStateHolder::class.java),
            ParametersHolder()
        )
        // Resolves the same DeckPlayerManager binding DeckPlayerManagerFactory produces.
        val playerManager = module.provide<DeckPlayerManager>(
            createKey("", DeckPlayerManager::class.java),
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
        val feedLoadReporter = module.provide<FeedLoadReporter>(
            createKey("", FeedLoadReporter::class.java),
            ParametersHolder()
        )

        // maxItemCount caps the items shown; no option turns prefetching on.
        return VideoFeedStateHolder(
            embedInstanceId,
            feedRepository,
            fullscreenStateHolder,
            playerManager,
            pipObservable,
            pipCommander,
            errorReporter,
            feedLoadReporter,
            options.layoutOption.itemShape,
            options.baseOption.maxItemCount,
            prefetchEnabled = false,
        )
    }
}
