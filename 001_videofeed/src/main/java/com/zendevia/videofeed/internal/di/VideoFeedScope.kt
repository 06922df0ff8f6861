/*
 * Builds the dependency scope for a video feed that has no Activity bound. When applied, it adds
 * the image loader module, then an inline module, then shared feature modules. Most inline
 * bindings are registered through provider or factory objects rather than lambdas, and several of
 * those receive the module itself so they can resolve other types from it. Compared with
 * VideoFeedActivityScope, it binds no Activity, TimeHelper or ShareTracker, and it registers a
 * VideoFeedStateHolder instead of a VideoFeedStore. It also stops before the CTA, host analytics
 * and share modules.
 */
package com.zendevia.videofeed.internal.di

import com.zendevia.ads.adsServiceScopedModule
import com.zendevia.channelconn.lightChannelConnectorScopedModule
import com.zendevia.common.di.ParentScopeHolder
import com.zendevia.common.playerCoreScopedModule
import com.zendevia.datatracking.AppContextType
import com.zendevia.datatracking.PlayerLayout
import com.zendevia.datatracking.Presentation
import com.zendevia.datatracking.dataTrackingServiceScopedModule
import com.zendevia.datatracking.internal.filters.EventFilterDataStore
import com.zendevia.datatracking.internal.utility.LivestreamDataProxy
import com.zendevia.di.scope.DiScope
import com.zendevia.error.errorReportingServiceScopedModule
import com.zendevia.feed.feedServiceScopedModule
import com.zendevia.imageloading.firework.imageLoaderModule
import com.zendevia.logger.DefaultLogWriter
import com.zendevia.player.common.AudioStateObservable
import com.zendevia.player.common.storyblock.storyBlockFeatureScopedModule
import com.zendevia.player.common.tracking.FWWidgetType
import com.zendevia.player.common.tracking.PlayerIdRepository
import com.zendevia.player.common.tracking.di.autoPlayVastCommanderModule
import com.zendevia.player.common.videoload.feedLoadServiceScopedModule
import com.zendevia.player.pager.feedViewDataScopedModule
import com.zendevia.player.pager.playerOrchestratorScopedModule
import com.zendevia.videofeed.internal.VideoFeedStateHolder
import com.zendevia.videofeed.internal.util.DeckPlayerManager
import com.zendevia.viewoptions.ViewOptions
import com.zendevia.viewoptions.viewOptionsScopedModule

/**
 * Applied by invoking it with a DiScope. Only the embed instance id and view options are captured,
 * and each is served through its own provider.
 */
internal class VideoFeedScope(
    private val embedInstanceId: String,
    private val viewOptions: ViewOptions
) : (DiScope) -> Unit {
    override fun invoke(scope: DiScope) {
        with(scope) {
            module(imageLoaderModule)
            module {
                singleProvide(DefaultLogWriter::class.java, "", LogInstanceProvider)
                // ConstantStringProvider carries the captured id. The binding is keyed by the
                // "embedInstanceId" qualifier so it stays apart from any other String binding.
                singleProvide(
                    String::class.java,
                    "embedInstanceId",
                    ConstantStringProvider(embedInstanceId)
                )

                singleProvide(
                    ViewOptions::class.java,
                    "",
                    ViewOptionsValueProvider(viewOptions)
                )

                // The provider receives this module, so the player manager is resolved lazily from
                // the scope when first requested rather than at registration.
                singleProvide(
                    DeckPlayerManager::class.java,
                    "",
                    DeckPlayerManagerFactory(this)
                )

                singleProvide(ParentScopeHolder::class.java, "", ParentScopeHolderFactory)
                
                // VideoFeedStateHolder is the only binding in this module registered through
                // factoryProvide rather than singleProvide. Its factory receives both the module
                // and the captured viewOptions.
                factoryProvide(
                    VideoFeedStateHolder::class.java,
                    "",
                    VideoFeedStateHolderFactory(this, viewOptions)
                )

                singleProvide(EventFilterDataStore::class.java, "", EventFilterDataStoreFactory)

                // LivestreamDataProxyFactory takes the module, where the Activity scope builds the
                // proxy inline from the feed repository.
                singleProvide(LivestreamDataProxy::class.java, "", LivestreamDataProxyFactory(this))

                singleProvide(PlayerIdRepository::class.java, "", PlayerIdRepositoryFactory(this))

                singleProvide(Presentation::class.java, "", PresentationResolver(this))

                singleProvide(PlayerLayout::class.java, "", PlayerLayoutProvider)

                singleProvide(AppContextType::class.java, "", AppContextTypeProvider)

                // ConstantTrueProvider is passed as a shared object with no module argument. It is
                // keyed by the boxed Boolean class together with the VAST auto-play qualifier.
                singleProvide(
                    Boolean::class.javaObjectType,
                    "VAST_AUTO_PLAY_QUALIFIER",
                    ConstantTrueProvider
                )

                singleProvide(FWWidgetType::class.java, "", FwWidgetTypeProvider)

                // The provider is handed this module so it can resolve the audio settings from the
                // scope.
                singleProvide(
                    AudioStateObservable::class.java,
                    "",
                    AudioStateObservableProvider(this)
                )
            }

            // This module list matches the Activity scope's list up to and including
            // autoPlayVastCommanderModule, in the same order.
            module(feedViewDataScopedModule)
            module(viewOptionsScopedModule)
            module(playerOrchestratorScopedModule)
            module(playerCoreScopedModule)
            module(adsServiceScopedModule)
            module(errorReportingServiceScopedModule)
            module(feedLoadServiceScopedModule)
            module(dataTrackingServiceScopedModule)
            module(storyBlockFeatureScopedModule)
            module(lightChannelConnectorScopedModule)
            module(feedServiceScopedModule)
            module(autoPlayVastCommanderModule)
        }
    }
}
