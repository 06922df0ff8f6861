/*
 * Builds the dependency scope for a video feed shown inside an Activity. When the scope is
 * applied, it adds the image loader module, then an inline module that binds the constructor
 * values and the feed's own objects, then a fixed list of shared feature modules. Most inline
 * bindings are lambdas that call get(), and many of the types they fetch, such as the feed
 * repository, player orchestrator and error reporter, are not bound in the inline block itself.
 * Those must be found in the same scope when the lambdas run.
 */
package com.zendevia.videofeed.internal.di

import android.app.Activity
import com.zendevia.ads.adsServiceScopedModule
import com.zendevia.analyticsevents.hostAppAnalyticsServiceModule
import com.zendevia.channelconn.lightChannelConnectorScopedModule
import com.zendevia.common.di.ParentScopeHolder
import com.zendevia.common.feed.Streamable
import com.zendevia.common.livestream.toPayloadValue
import com.zendevia.common.playerCoreScopedModule
import com.zendevia.common.util.TimeHelper
import com.zendevia.cta.ctaFeatureModule
import com.zendevia.datatracking.AppContextType
import com.zendevia.datatracking.PlayerLayout
import com.zendevia.datatracking.Presentation
import com.zendevia.datatracking.dataTrackingServiceScopedModule
import com.zendevia.datatracking.internal.filters.EventFilterDataStore
import com.zendevia.datatracking.internal.utility.LivestreamDataProxy
import com.zendevia.di.common.DiParameter
import com.zendevia.di.functions.parametersOf
import com.zendevia.di.scope.DiScope
import com.zendevia.error.errorReportingServiceScopedModule
import com.zendevia.feed.FeedRepository
import com.zendevia.feed.feedServiceScopedModule
import com.zendevia.imageloading.firework.imageLoaderModule
import com.zendevia.livestream.LivestreamPlayer
import com.zendevia.logger.DefaultLogWriter
import com.zendevia.player.common.AudioStateObservable
import com.zendevia.player.common.AudioWidgetType
import com.zendevia.player.common.storyblock.storyBlockFeatureScopedModule
import com.zendevia.player.common.tracking.FWWidgetType
import com.zendevia.player.common.tracking.PlayerIdRepository
import com.zendevia.player.common.tracking.ShareTracker
import com.zendevia.player.common.tracking.di.autoPlayVastCommanderModule
import com.zendevia.player.common.videoload.feedLoadServiceScopedModule
import com.zendevia.player.pager.feedViewDataScopedModule
import com.zendevia.player.pager.optionmenu.shareFeatureScopedModule
import com.zendevia.player.pager.playerOrchestratorScopedModule
import com.zendevia.videofeed.internal.VideoFeedStore
import com.zendevia.videofeed.internal.util.DeckPlayerManager
import com.zendevia.videofeed.internal.util.LayoutRatioUtil
import com.zendevia.viewoptions.ViewOptions
import com.zendevia.viewoptions.viewOptionsScopedModule

/**
 * Because this implements (DiScope) -> Unit, an instance can be passed wherever a
 * scope-configuring function is expected and applied by calling it. Its three constructor values
 * are handed back unchanged by the bindings below.
 */
internal class VideoFeedActivityScope(
    private val embedInstanceId: String,
    private val viewOptions: ViewOptions,
    private val activity: Activity
) : (DiScope) -> Unit {
    override fun invoke(scope: DiScope) {
        with(scope) {
            module(imageLoaderModule)
            module {
                // The String is keyed by the "embedInstanceId" qualifier. The VideoFeedStore and
                // AudioStateObservable bindings fetch it by that same qualifier, so renaming it on
                // one side only breaks those lookups.
                singleProvide(
                    String::class.java,
                    "embedInstanceId"
                ) { embedInstanceId }

                singleProvide(
                    ViewOptions::class.java,
                    ""
                ) { viewOptions }

                // Unlike the captured values around it, the TimeHelper is constructed inside the
                // lambda rather than passed in.
                singleProvide(
                    TimeHelper::class.java,
                    ""
                ) { TimeHelper() }

                singleProvide(
                    Activity::class.java,
                    ""
                ) { activity }

                singleProvide(
                    DeckPlayerManager::class.java,
                    ""
                ) {
                    // createLivestreamPlayer does not build a player itself. Each call resolves a
                    // LivestreamPlayer under the single-host qualifier, passing that call's id and
                    // URL, so every livestream goes back to the scope.
                    DeckPlayerManager(
                        viewOptions = this.get(),
                        playerOrchestrator = this.get(),
                        createLivestreamPlayer = { livestreamId, playbackUrl ->
                            this.get<LivestreamPlayer>("SINGLE_HOST_LIVESTREAM_PLAYER_QUALIFIER") {
                                // Each DiParameter pairs a value with a name: the livestream id
                                // under "feedElementId" and the playback URL under the playback
                                // URL qualifier.
                                parametersOf(
                                    DiParameter(livestreamId, "feedElementId"),
                                    DiParameter(playbackUrl, "SINGLE_HOST_LIVESTREAM_PLAYBACK_URL_QUALIFIER")
                                )
                            }
                        },
                        audioStateObservable = this.get()
                    )
                }

                singleProvide(ParentScopeHolder::class.java, "") { ParentScopeHolder() }

                singleProvide(VideoFeedStore::class.java, "") {
                    // embedInstanceId is fetched by its qualifier and the remaining collaborators
                    // by type alone. maxItemCount is read from the captured viewOptions rather
                    // than resolved from the scope.
                    VideoFeedStore(
                        embedInstanceId = this.get("embedInstanceId"),
                        feedRepository = get(),
                        fullscreenStateHolder = get(),
                        playerManager = get(),
                        pipObservable = get(),
                        pipCommander = get(),
                        errorReporter = get(),
                        feedLoadReporter = get(),
                        // Falls back to a 9:16 ratio when the layout gives none
                        videoAspectRatio = LayoutRatioUtil.ratioFor(viewOptions.layoutOption) ?: 0.5625,
                        maxItemCount = viewOptions.baseOption.maxItemCount
                    )
                }

                singleProvide(
                    EventFilterDataStore::class.java,
                    "",
                    EventFilterDataStoreFactory
                )

                // The repository is resolved once, when this binding is built, and is then
                // captured by livestreamProvider for every later lookup.
                singleProvide(LivestreamDataProxy::class.java, "") {
                    val repo = this.get<FeedRepository>()

                    LivestreamDataProxy(
                        livestreamProvider = { id ->
                            val livestream = repo.getFeedElementById(id)

                            if(livestream is Streamable){
                                // An element that is not Streamable, including a missing one,
                                // yields null. For a Streamable element, the pair is keyed by the
                                // element's own id and holds its status converted by
                                // toPayloadValue.
                                livestream.id to toPayloadValue(livestream.status)
                            } else null
                        }
                    )
                }

                // The factory is given this module so it can resolve what it needs from it.
                singleProvide(PlayerIdRepository::class.java, "",
                    PlayerIdRepositoryFactory(this)
                )

                singleProvide(Presentation::class.java, "", PresentationResolver(this))

                singleProvide(PlayerLayout::class.java, "", PlayerLayoutProvider)

                singleProvide(AppContextType::class.java, "", AppContextTypeProvider)

                // javaObjectType keys the binding by the boxed java.lang.Boolean class.
                // Boolean::class.java would give the primitive boolean class instead.
                singleProvide(
                    Boolean::class.javaObjectType,
                    "VAST_AUTO_PLAY_QUALIFIER",
                    ConstantTrueProvider
                )

                singleProvide(FWWidgetType::class.java, "", FwWidgetTypeProvider)

                singleProvide(DefaultLogWriter::class.java, "", LogInstanceProvider)

                singleProvide(ShareTracker::class.java, "", ShareTrackerProvider)

                singleProvide(AudioStateObservable::class.java, "") {
                    // The elvis operator falls back only on null. A view option of false stays
                    // false, and only an unset option uses the MUTE_ON_LAUNCH_QUALIFIER binding.
                    AudioStateObservable(
                        muteOnLaunch = get<ViewOptions>().baseOption.muteOnLaunch
                            ?: get("MUTE_ON_LAUNCH_QUALIFIER"),
                        globalAudioManager = get(),
                        embedInstanceId = get("embedInstanceId"),
                        audioWidgetType = AudioWidgetType.DECK
                    )
                }
            }

            // These shared modules are added after the inline module in a fixed order. The last
            // three, CTA, host app analytics and share, are not added by VideoFeedScope.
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
            module(ctaFeatureModule)
            module(hostAppAnalyticsServiceModule)
            module(shareFeatureScopedModule)
        }
    }
}
