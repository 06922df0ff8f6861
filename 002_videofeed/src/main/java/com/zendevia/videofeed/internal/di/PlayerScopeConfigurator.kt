/*
 * Fills a player DI scope for one embedded video feed. It adds the image loader module first, then
 * a local module that binds this instance's values and its view-model graph, and then the shared
 * modules for feed data, view options, orchestration, player core, ads, error reporting, tracking,
 * story blocks, channel connection, feed service and VAST autoplay. The constructor values
 * embedInstanceId and viewOptions become singletons, so the VideoFeedViewModel factory and other
 * modules can inject them. In the local module every binding except VideoFeedViewModel is
 * registered with singleProvide.
 */
package com.zendevia.videofeed.internal.di

import com.zendevia.ads.adsServiceScopedModule
import com.zendevia.channelconn.lightChannelConnectorScopedModule
import com.zendevia.common.di.ParentScopeHolder
import com.zendevia.common.playerCoreScopedModule
import com.zendevia.common.feed.Streamable
import com.zendevia.common.livestream.toPayloadValue
import com.zendevia.datatracking.AppContextType
import com.zendevia.datatracking.PlayerLayout
import com.zendevia.datatracking.Presentation
import com.zendevia.datatracking.dataTrackingServiceScopedModule
import com.zendevia.datatracking.internal.filters.EventFilterDataStore
import com.zendevia.datatracking.internal.utility.LivestreamDataProxy
import com.zendevia.di.scope.DiScope
import com.zendevia.error.errorReportingServiceScopedModule
import com.zendevia.feed.FeedRepository
import com.zendevia.feed.feedServiceScopedModule
import com.zendevia.imageloading.firework.imageLoaderModule
import com.zendevia.player.common.storyblock.storyBlockFeatureScopedModule
import com.zendevia.player.common.tracking.FWWidgetType
import com.zendevia.player.common.tracking.PlayerIdRepository
import com.zendevia.player.common.tracking.di.autoPlayVastCommanderModule
import com.zendevia.player.pager.feedViewDataScopedModule
import com.zendevia.player.pager.playerOrchestratorScopedModule
import com.zendevia.videofeed.internal.PlayerHolder
import com.zendevia.videofeed.internal.VideoFeedViewModel
import com.zendevia.videofeed.internal.log.DefaultLogger
import com.zendevia.viewoptions.ViewOptions
import com.zendevia.viewoptions.viewOptionsScopedModule

internal class PlayerScopeConfigurator(
    private val embedInstanceId: String,
    private val viewOptions: ViewOptions
) : (DiScope) -> Unit {
    override fun invoke(scope: DiScope) {

        scope.module(imageLoaderModule)
        scope.module { // local stuff
            singleProvide(DefaultLogger::class.java) { DefaultLogger() }

            // Registered under the qualifier "embedInstanceId". The VideoFeedViewModel factory
            // below injects it with the same qualifier, so the two strings must stay equal.
            singleProvide(
                clazz = String::class.java,
                qualifier = "embedInstanceId"
            ) {
                embedInstanceId
            }

            singleProvide(
                clazz = ViewOptions::class.java
            ) {
                viewOptions
            }

            singleProvide(
                clazz = PlayerHolder::class.java,
            ) {
                PlayerHolder(
                    inject()
                )
            }

            singleProvide(ParentScopeHolder::class.java) {
                ParentScopeHolder()
            }
            // Because this uses factoryProvide, each request yields a fresh VideoFeedViewModel.
            // itemShape is looked up with the "FEED_ITEM_SHAPE" qualifier, which this local module
            // does not bind.
            factoryProvide(VideoFeedViewModel::class.java) {
                VideoFeedViewModel(
                    embedInstanceId = inject(qualifier = "embedInstanceId"),
                    feedRepository = inject(),
                    playerHolder = inject(),
                    pipObservable = inject(),
                    pipCommander = inject(),
                    fwErrorReporter = inject(),
                    itemShape = inject("FEED_ITEM_SHAPE")
                )
            }

            singleProvide(EventFilterDataStore::class.java) {
                EventFilterDataStore()
            }

            singleProvide(LivestreamDataProxy::class.java) {
                // feedRepository is resolved once, when the proxy singleton is created, and the
                // lambda below then captures it.
                val feedRepository = inject<FeedRepository>()

                // Maps a feed element id to its id and livestream status; null for non-streamable elements
                LivestreamDataProxy(
                    getLivestreamInfo = { feedElementId ->
                        val feedElement = feedRepository.getFeedElementById(feedElementId)
                        if (feedElement !is Streamable) {
                            // The labeled return exits only the lambda passed to
                            // LivestreamDataProxy, not the enclosing provider block.
                            return@LivestreamDataProxy null
                        }

                        feedElement.id to feedElement.status.toPayloadValue()
                    }
                )
            }

            // Arguments are passed by position, so their order must follow the constructor: widget
            // type, then autoplay status observable, as in PlayerIdRepositoryFactory's named call.
            singleProvide(PlayerIdRepository::class.java) {
                PlayerIdRepository(
                    inject(),
                    inject()
                )
            }

            // Presentation comes from PresentationResolver, which receives this module definition
            // instead of an inline lambda.
            singleProvide(
                clazz = Presentation::class.java,
                moduleProvider = PresentationResolver(this)
            )

            // This feed always reports a fullscreen player layout and an embed-grid app context.
            singleProvide(
                clazz = PlayerLayout::class.java,
            ) {
                PlayerLayout.FULLSCREEN
            }

            singleProvide(
                clazz =  AppContextType::class.java,
            ) {
                AppContextType.EMBED_GRID
            }

            // Consumers get true only when they request a Boolean with this exact
            // "VAST_AUTO_PLAY_QUALIFIER" string.
            singleProvide<Boolean>(
                qualifier = "VAST_AUTO_PLAY_QUALIFIER"
            ) {
                true
            }

            // FEED is the widget type that the PlayerIdRepository binding above can receive
            // through its first inject() call.
            singleProvide(
                clazz = FWWidgetType::class.java,
            ) {
                FWWidgetType.FEED
            }
        }
        scope.module(feedViewDataScopedModule)
        scope.module(viewOptionsScopedModule)
        scope.module(playerOrchestratorScopedModule)
        scope.module(playerCoreScopedModule)
        scope.module(adsServiceScopedModule)
        scope.module(errorReportingServiceScopedModule)
        scope.module(dataTrackingServiceScopedModule)
        scope.module(storyBlockFeatureScopedModule)
        scope.module(lightChannelConnectorScopedModule)
        scope.module(feedServiceScopedModule)
        scope.module(autoPlayVastCommanderModule)
    }
}
